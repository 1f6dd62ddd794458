// Stand-in for the Aliyun player SDK (com.aliyun.player.bean): the info codes the player reports.
package com.aliyun.player.bean;

/**
 * Only CurrentPosition in this stub; the Aliyun SDK's InfoCode has more, such as BufferedPosition.
 */
public enum InfoCode { CurrentPosition }
