/*
 * Holds a single permission-name string constant so code can refer to it instead of repeating the
 * literal.
 */
package com.belvavex.watch;

public final class Manifest {
    public static final class permission {
        public static final String demo="getui.permission.GetuiService.com.getui.demo";
    }
}
