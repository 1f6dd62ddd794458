/*
 * Wraps the silence settings that getSilenceInfo returns and that both control checks read.
 */
package com.xh.arespunc.chat.helper

class SilenceModel constructor(val silence: SilenceStatusModel)
