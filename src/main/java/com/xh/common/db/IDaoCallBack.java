/*
 * Single-method callback that receives a database operation's result of type T.
 */
package com.xh.common.db;

/**
 * Description 数据库操作结果返回
 */
public interface IDaoCallBack<T> {

    void onDataBaseBack(T t);
}
