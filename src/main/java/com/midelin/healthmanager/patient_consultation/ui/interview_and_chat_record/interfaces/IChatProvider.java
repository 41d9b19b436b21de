/*
 * Defines a chat message store: it exposes its message list, is given the adapter that displays
 * it, and adds, updates or deletes batches of messages, each reporting a boolean result.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.interfaces;

import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public interface IChatProvider {

    List<MessageInfo> getDataSource();

    void setAdapter(MessageListAdapter adapter);

    boolean addMessageList(List<MessageInfo> messageList, boolean last);

    boolean updateMessageList(List<MessageInfo> messageList);
    boolean deleteMessageList(List<MessageInfo> messageList);
}
