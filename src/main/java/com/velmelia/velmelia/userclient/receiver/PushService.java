/*
 * Empty subclass whose behavior is all inherited from JPush's JCommonService.
 */
package com.velmelia.velmelia.userclient.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
