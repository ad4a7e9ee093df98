package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart library's highlight, named only by the value-selected callback.
 */
public class Highlight {
}
