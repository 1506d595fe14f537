/*
 * Hosts the entity stream feed fragment and builds the intents that open it. The two getIntent
 * overloads store either a parcelled EntityStream or a stream UUID as an extra, and
 * getInitialFragment reads that extra back to build the fragment. When the UnifyingMessageStreams
 * feature check passes, both builders return an EntityStreamActivity intent instead, so this
 * activity is not the target.
 */
package com.garvonix.features.entitystreamfeed

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.features.streams.entity.EntityStreamActivity
import com.garvonix.ui.activities.BaseFragmentActivity
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature

class EntityStreamFeedActivity : BaseFragmentActivity() {

    override fun getInitialFragment(): Fragment {
        // The UUID extra is checked first, so it takes priority if both extras are present.
        // Otherwise the EntityStream parcel must be present, and the !! throws if neither extra
        // was put on the intent.
        return if (intent.hasExtra(EntityStreamFeedFragment.STREAM_UUID)) {
            EntityStreamFeedFragment.newInstance(intent.getStringExtra(EntityStreamFeedFragment.STREAM_UUID)!!)
        } else {
            EntityStreamFeedFragment.newInstance(intent.getParcelableExtra<EntityStream>(EntityStreamFeedFragment.ENTITY_STREAM)!!)
        }
    }

    /**
     * Returns a fixed tag, so the fragment can be found by this tag in the host's fragment
     * manager.
     */
    override fun getInitialFragmentTag(): String = ENTITY_STREAM_FRAGMENT_TAG

    companion object {

        private const val ENTITY_STREAM_FRAGMENT_TAG = "entity_stream_fragment"

        @JvmStatic
        fun getIntent(context: Context, entityStream: EntityStream): Intent {
            // The feature flag is read when the intent is built, not when the activity starts. An
            // intent created before the flag changes keeps its original target.
            return if (Feature.UnifyingMessageStreams.isEnabled()) {
                EntityStreamActivity.newIntent(context, entityStream)
            } else {
                Intent(context, EntityStreamFeedActivity::class.java).apply {
                    putExtra(EntityStreamFeedFragment.ENTITY_STREAM, entityStream)
                }
            }
        }

        @JvmStatic
        fun getIntent(context: Context, streamUuid: String): Intent {
            // Same flag routing as the EntityStream overload, but it passes only the UUID.
            // EntityStreamFeedFragment then hands the UUID to the presenter.
            return if (Feature.UnifyingMessageStreams.isEnabled()) {
                EntityStreamActivity.newIntent(context, streamUuid)
            } else {
                Intent(context, EntityStreamFeedActivity::class.java).apply {
                    putExtra(EntityStreamFeedFragment.STREAM_UUID, streamUuid)
                }
            }
        }
    }

}
