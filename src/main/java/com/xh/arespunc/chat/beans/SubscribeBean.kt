/*
 * Names a list of SubscribeBeanItem entries; it adds no members to ArrayList.
 */
package com.xh.arespunc.chat.beans

class SubscribeBean : ArrayList<SubscribeBeanItem>()
