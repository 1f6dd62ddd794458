/*
 * Empty view model class requested by AudioChatFragment.
 */
package com.xh.arespunc.ui.views.chat.audiochat

import androidx.lifecycle.ViewModel

class AudioChatViewModel : ViewModel()
