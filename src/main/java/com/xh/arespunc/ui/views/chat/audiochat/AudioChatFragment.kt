/*
 * Fragment that inflates audio_chat_fragment and obtains an AudioChatViewModel scoped to itself
 * when its activity is created.
 */
package com.xh.arespunc.ui.views.chat.audiochat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.xh.arespunc.R

class AudioChatFragment : Fragment() {

    companion object {
        fun newInstance() = AudioChatFragment()
    }

    private lateinit var viewModel: AudioChatViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to container up to the fragment framework.
        return inflater.inflate(R.layout.audio_chat_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping with this ties the view model to this fragment, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(AudioChatViewModel::class.java)
        // TODO: Use the ViewModel
    }

}
