/*
 * Holds a view reference that attch sets and detach clears, plus the application context.
 */
package com.teltevel.courseworks.base;

import android.content.Context;

import com.teltevel.courseworks.MyApplication;

public abstract   class BasePresenter<T> {
	  public T presenterView;
	  
	  protected Context context= MyApplication.getInstance();
	  
	  public void attch(T presenterView) {
		this.presenterView=presenterView;
	}
	  
	 public void detach() {
		 this.presenterView=null;
	}
	    
}
