package com.melnolio.www.event;

/**
 * MainActivity需要刷新一下当前用户的等级信息
 *
 */

public class MainRefreshVipGradeEvent {
}
