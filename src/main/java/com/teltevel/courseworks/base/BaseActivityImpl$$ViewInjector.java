package com.teltevel.courseworks.base;

import butterknife.ButterKnife;

/**
 * The injector of BaseActivityImpl, which the injectors of its subclasses call first. The base
 * class binds no views of its own.
 */
public class BaseActivityImpl$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.teltevel.courseworks.base.BaseActivityImpl target, Object source) {
  }

  public static void reset(com.teltevel.courseworks.base.BaseActivityImpl target) {
  }
}
