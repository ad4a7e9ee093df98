/*
 * Holds one process-wide single-thread executor, so submitted tasks run one at a time, in order.
 */
package com.belvavex.watch.activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class newSingleThreadExecutor
{
	
	public static ExecutorService pool=Executors.newSingleThreadExecutor();
}
