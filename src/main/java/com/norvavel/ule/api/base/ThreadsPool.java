/*
 * Runs submitted tasks on a fixed-size executor that is created lazily on the first push. It is
 * sized 2 for WIFI, 4 for MOBILE and 2 otherwise. Reset shuts the executor down and drops it, so
 * the next push builds a fresh one.
 */
package com.norvavel.ule.api.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 *
 */
public class ThreadsPool {
	public static final String WIFI = "WIFI" ;
	private static int WIFI_POOL_SIZE = 2 ;
	
	public static final String MOBILE = "MOBILE";
	private static int MOBILE_POOL_SIZE = 4 ;	
	
	public boolean isProxy = false;
	
	private ExecutorService executorService = null;	
	private int ThreadPoolSize  = 2;
	
	public ThreadsPool(String network_type){
		if(network_type != null){
			if(network_type.equals(WIFI)){
				ThreadPoolSize = WIFI_POOL_SIZE;
		
			}else if(network_type.equals(MOBILE)){
				ThreadPoolSize = MOBILE_POOL_SIZE;
	
			}
		}
	}
	
	
	/**
	 * Only the first call creates the executor; later sizes are ignored until Reset.
	 */
	public synchronized void start(int threadpoolsize) {
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(threadpoolsize);
		}
	}
	
	public synchronized void push(Runnable task) throws Exception {
		this.start(ThreadPoolSize);
		executorService.submit(task);
	}
	
	public void Reset(){
		if (executorService != null ){
			executorService.shutdownNow();
			executorService = null;
			
		}
	}
	
}
