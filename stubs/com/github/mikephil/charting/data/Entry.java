package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's data entry, named only by the value-selected callback.
 */
public class Entry {
}
