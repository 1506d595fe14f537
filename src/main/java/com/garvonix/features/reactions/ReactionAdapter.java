package com.garvonix.features.reactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionUser;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.utils.ReactionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the people who reacted to a message, one row a person with every reaction they made.
 */
public class ReactionAdapter extends BaseRecyclerViewAdapter<ReactionAdapter.UserReactions, ReactionAdapter.ViewHolder> {
    private final LayoutInflater inflater;

    public ReactionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.reaction_summary_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserReactions userReactions = dataList.get(position);
        holder.nameView.setText(userReactions.user.getName());
        StringBuilder reactionsMade = new StringBuilder();
        for (Reaction reaction : userReactions.reactions) {
            reactionsMade.append(ReactionUtils.getUnicode(reaction));
        }
        holder.reactionsMadeView.setText(reactionsMade.toString());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView reactionsMadeView;

        ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.nameView);
            reactionsMadeView = view.findViewById(R.id.reactionsMadeView);
        }
    }

    /**
     * One person and the reactions they made, in the order the reactions came.
     */
    public static class UserReactions {
        public final ReactionUser user;
        public final List<Reaction> reactions = new ArrayList<>();

        UserReactions(ReactionUser user) {
            this.user = user;
        }

        /**
         * Turns the reactions of a message (each with the people who made it) into one entry a
         * person, people in the order they first appear. A person is known by their uuid.
         */
        public static List<UserReactions> createFrom(List<Reaction> reactions) {
            Map<String, UserReactions> byUser = new LinkedHashMap<>();
            for (Reaction reaction : reactions) {
                if (reaction.getUsers() == null) {
                    continue;
                }
                for (ReactionUser user : reaction.getUsers()) {
                    UserReactions userReactions = byUser.get(user.getUuid());
                    if (userReactions == null) {
                        userReactions = new UserReactions(user);
                        byUser.put(user.getUuid(), userReactions);
                    }
                    userReactions.reactions.add(reaction);
                }
            }
            return new ArrayList<>(byUser.values());
        }
    }
}
