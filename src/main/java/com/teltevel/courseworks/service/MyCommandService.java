/*
 * Empty subclass of the JPush common service with no own behaviour.
 */
package com.teltevel.courseworks.service;

import cn.jpush.android.service.JCommonService;

public class MyCommandService extends JCommonService {
}
