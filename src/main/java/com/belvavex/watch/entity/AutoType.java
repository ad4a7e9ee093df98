/*
 * Marker interface with no members; implementing types become Serializable through it.
 */
package com.belvavex.watch.entity;

import java.io.Serializable;

public interface AutoType extends Serializable {}
