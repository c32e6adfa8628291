/*
 * Callbacks that receive a task's httptaskresult at start, progress, completion and error.
 */
package com.norvavel.ule.api.base;

/**
 * http task handler
 *
 */
public interface Ihttptaskhandler {
	void Start(httptaskresult result);
	void Progress(httptaskresult result);
	void Complete(httptaskresult result);
	void Error(httptaskresult result);
	
}
