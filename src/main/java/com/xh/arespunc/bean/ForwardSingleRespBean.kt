/*
 * Response body made of a list of ForwardSingleResultBean entries.
 */
package com.xh.arespunc.bean

data class ForwardSingleRespBean(val responses: List<ForwardSingleResultBean>)
