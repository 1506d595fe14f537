/*
 * Turns one JSON object into a ChatWithMessages by reading it into a tree once and then binding
 * three views of that tree. The whole object becomes the Chat, its messages array becomes
 * ChatMessage items and its memberships array becomes ChatMembership items. The tree is needed
 * because the parser stream can be consumed only once, while the object is read three times.
 */
package com.garvonix.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.ChatWithMessages;

import java.io.IOException;
import java.util.List;

public class ChatWithMessagesDeserializer extends JsonDeserializer<ChatWithMessages> {

    @Override
    public ChatWithMessages deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

        // Built through the type factory so the codec binds each element as ChatMessage rather
        // than as a generic map, since List.class alone carries no element type.
        JavaType listType = ctxt.getTypeFactory()
                .constructParametrizedType(List.class, List.class, ChatMessage.class);

        ChatWithMessages result = new ChatWithMessages();

        JsonNode node = jp.getCodec().readTree(jp);
        Chat chat = jp.getCodec().readValue(node.traverse(), Chat.class);
        result.setChat(chat);

        TreeNode messagesNode = node.get("messages");
        List<ChatMessage> messages = jp.getCodec().readValue(messagesNode.traverse(), listType);
        result.setMessages(messages);

        JavaType otherListType = ctxt.getTypeFactory().constructParametrizedType(List.class, List.class,
                ChatMembership.class);

        TreeNode participantsNode = node.get("memberships");
        List<ChatMembership> members = jp.getCodec().readValue(participantsNode.traverse(), otherListType);
        result.setMemberships(members);

        return result;
    }
}
