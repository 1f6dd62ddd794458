package com.xh.xhcore.common.statistic.strategy;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: analytics config type.
 */
public interface IBuryConfig {
}
