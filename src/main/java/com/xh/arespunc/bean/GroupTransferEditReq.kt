/*
 * An ArrayList of GroupTransferEditReqItem entries, keeping every ArrayList mutation method.
 */
package com.xh.arespunc.bean

class GroupTransferEditReq : ArrayList<GroupTransferEditReqItem>()
