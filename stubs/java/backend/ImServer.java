/*
 * Stand-in for the Tencent IM service that the IM SDK stand-in (com.tencent.imsdk.v2) talks to: one
 * in-memory server per JVM, kept beside the backend stand-in. Its users are the backend's (nick name,
 * avatar, real name and identity) plus the notice account "admin"; a user logs in only with the
 * signature that the backend's GET_IMSIG gave out. It keeps groups (owner, members, add option, each
 * member's receive option, join applications, custom info), every message, and each user's
 * conversations with their unread counts, and tells the logged-in SDK of each message at once on the
 * caller's thread (a sender is told of the change of its conversation, not of its own message).
 * Joining, quitting and kicking leave a group notice in the group.
 */
package backend;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImServer {

    /** The logged-in SDK of a user, told of each message that user receives and each change of a conversation. */
    public interface Client {
        void received(V2TIMMessage message);

        void changed(V2TIMConversation conversation, boolean isNew);
    }

    /** A refusal with the IM service's error code. */
    public static class ImError extends RuntimeException {
        public final int code;

        public ImError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public static final String ADMIN = "admin";
    public static final int ERR_SIG = 70001;
    public static final int ERR_NOT_MEMBER = 10007;
    public static final int ERR_NO_GROUP = 10010;
    public static final int ERR_FULL = 10038;
    public static final int ERR_NO_USER = 20003;
    public static final int MEMBER_LIMIT = 2000;
    static final String[] GROUP_KEYS = {"GroupFaceId", "GroupLatitude", "GroupLongitude", "GroupPoi", "GroupSnappet", "GroupProNum", "GroupProSourceId"};

    private static final ImServer INSTANCE = new ImServer();

    /** A group: its profile, members (the owner first), receive options and pending applications. */
    public static class Group {
        public final V2TIMGroupInfo info;
        public final Set<String> members = new LinkedHashSet<>();
        public final Map<String, Integer> recvOpt = new HashMap<>();
        /** applicant -> request text */
        public final Map<String, String> applications = new LinkedHashMap<>();
        /** Applicants the owner took in. */
        public final Set<String> accepted = new java.util.HashSet<>();
        /** applicant -> the owner's reason for turning the application down */
        public final Map<String, String> refused = new HashMap<>();

        Group(V2TIMGroupInfo info) {
            this.info = info;
        }
    }

    AccountApi accounts;
    private final Map<String, String> sigs = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** IDs of dismissed groups. */
    public final Set<String> dismissed = new java.util.HashSet<>();
    /** "c2c_<a>|<b>" (ids sorted) or "group_<id>" -> messages, oldest first */
    private final Map<String, List<V2TIMMessage>> history = new HashMap<>();
    /** user -> conversation ID -> conversation, least recent first */
    private final Map<String, LinkedHashMap<String, V2TIMConversation>> conversations = new HashMap<>();
    private final Map<String, Client> online = new HashMap<>();
    private int nextId = 1;

    public static ImServer get() {
        return INSTANCE;
    }

    /** A new signature for userId (GET_IMSIG); the older one stops working. */
    public synchronized String issueSig(String userId) {
        String sig = UUID.randomUUID().toString();
        sigs.put(userId, sig);
        return sig;
    }

    public synchronized void login(String userId, String sig, Client client) {
        if (sig == null || !sig.equals(sigs.get(userId))) {
            throw new ImError(ERR_SIG, "usersig is invalid");
        }
        online.put(userId, client);
    }

    public synchronized void logout(String userId) {
        online.remove(userId);
    }

    /** The user's profile, or null for an unknown user. */
    public synchronized V2TIMUserFullInfo user(String id) {
        if (ADMIN.equals(id)) {
            return new V2TIMUserFullInfo(ADMIN, "系统通知", "", "系统通知", "1");
        }
        Map<String, Object> user = accounts == null || id == null ? null : accounts.users.get(id);
        if (user == null) {
            return null;
        }
        Object addition = user.get("addition_info");
        Object identity = addition instanceof Map ? ((Map<?, ?>) addition).get("identity") : null;
        return new V2TIMUserFullInfo(id, str(user.get("nick_name")), str(user.get("avatar")), str(user.get("real_name")), str(identity));
    }

    /** The user's conversations, most recent first. */
    public synchronized List<V2TIMConversation> conversations(String user) {
        List<V2TIMConversation> list = new ArrayList<>(conversationsOf(user).values());
        Collections.reverse(list);
        return list;
    }

    /** A conversation of user by "c2c_<id>", "group_<id>" or a bare user or group ID; null if none. */
    public synchronized V2TIMConversation conversation(String user, String id) {
        Map<String, V2TIMConversation> mine = conversationsOf(user);
        V2TIMConversation found = mine.get(id);
        return found != null ? found : mine.containsKey("c2c_" + id) ? mine.get("c2c_" + id) : mine.get("group_" + id);
    }

    /** Removes a conversation from user's list; its messages stay. */
    public synchronized void deleteConversation(String user, String conversationID) {
        V2TIMConversation conversation = conversation(user, conversationID);
        if (conversation != null) {
            conversationsOf(user).remove(conversation.getConversationID());
        }
    }

    public synchronized void read(String user, String conversationID) {
        V2TIMConversation conversation = conversation(user, conversationID);
        if (conversation != null && conversation.getUnreadCount() > 0) {
            conversation.read();
            if (online.containsKey(user)) {
                online.get(user).changed(conversation, false);
            }
        }
    }

    /** Sends message from user to receiver (one-to-one) or to groupID: every member gets it. */
    public synchronized V2TIMMessage send(String from, V2TIMMessage message, String receiver, String groupID) {
        V2TIMUserFullInfo sender = user(from);
        if (groupID != null && !groupID.isEmpty()) {
            Group group = group(groupID);
            if (!group.members.contains(from)) {
                throw new ImError(ERR_NOT_MEMBER, "not a member of the group");
            }
            message.sent(String.valueOf(nextId++), sender, null, groupID, now());
            deliver(message, "group_" + groupID, new ArrayList<>(group.members), from);
        } else {
            if (user(receiver) == null) {
                throw new ImError(ERR_NO_USER, "unknown user " + receiver);
            }
            message.sent(String.valueOf(nextId++), sender, receiver, null, now());
            List<String> both = new ArrayList<>();
            both.add(from);
            both.add(receiver);
            Collections.sort(both);
            deliver(message, "c2c_" + both.get(0) + "|" + both.get(1), both, from);
        }
        return message;
    }

    /** The messages of user's conversation with peer (a user, or a group when group), oldest first. */
    public synchronized List<V2TIMMessage> history(String user, String peer, boolean group) {
        String key;
        if (group) {
            key = "group_" + peer;
        } else {
            key = user.compareTo(peer) < 0 ? "c2c_" + user + "|" + peer : "c2c_" + peer + "|" + user;
        }
        return new ArrayList<>(history.getOrDefault(key, Collections.emptyList()));
    }

    /** The sender takes a message back; everyone then sees it as revoked. */
    public synchronized void revoke(String user, V2TIMMessage message) {
        if (!user.equals(message.getSender())) {
            throw new ImError(ERR_NOT_MEMBER, "not the sender");
        }
        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED);
        for (Map.Entry<String, LinkedHashMap<String, V2TIMConversation>> mine : conversations.entrySet()) {
            for (V2TIMConversation conversation : mine.getValue().values()) {
                if (conversation.getLastMessage() == message && online.containsKey(mine.getKey())) {
                    online.get(mine.getKey()).changed(conversation, false);
                }
            }
        }
    }

    // ---- groups ----

    /** Creates a group owned by owner with the given ID (a new one when null) and returns the ID. */
    public synchronized String createGroup(String owner, String id, V2TIMGroupInfo info) {
        String groupID = id != null ? id : "@TGS#" + (nextId++);
        V2TIMGroupInfo kept = new V2TIMGroupInfo();
        Map<String, byte[]> custom = new HashMap<>();
        for (String key : GROUP_KEYS) {
            custom.put(key, new byte[0]);
        }
        kept.setCustomInfo(custom);
        kept.setGroupType("Public");
        kept.setGroupName("");
        kept.setIntroduction("");
        kept.setFaceUrl("");
        kept.merge(info);
        kept.setGroupID(groupID);
        kept.setOwner(owner);
        Group group = new Group(kept);
        groups.put(groupID, group);
        if (owner != null) {
            group.members.add(owner);
        }
        return groupID;
    }

    /** Every group, oldest first. */
    public synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized Group group(String groupID) {
        Group group = groups.get(groupID);
        if (group == null) {
            throw new ImError(ERR_NO_GROUP, "group not found");
        }
        return group;
    }

    /** The group's profile as user sees it (member count, user's receive option). */
    public synchronized V2TIMGroupInfo groupInfo(String user, String groupID) {
        Group group = group(groupID);
        return new V2TIMGroupInfo(group.info, group.members.size(), group.recvOpt.getOrDefault(user, 0));
    }

    public synchronized void setGroupInfo(V2TIMGroupInfo update) {
        Group group = group(update.getGroupID());
        group.info.merge(update);
        for (String member : group.members) {
            V2TIMConversation conversation = conversationsOf(member).get("group_" + group.info.getGroupID());
            if (conversation != null) {
                conversation.setShow(group.info.getGroupName(), group.info.getFaceUrl());
            }
        }
    }

    /** Joins at once when the group lets anyone in (add option 2), else leaves an application. */
    public synchronized void join(String user, String groupID, String message) {
        Group group = group(groupID);
        if (group.members.contains(user)) {
            return;
        }
        if (group.members.size() >= MEMBER_LIMIT) {
            throw new ImError(ERR_FULL, "group is full");
        }
        if (group.info.getGroupAddOpt() == 1) {
            group.applications.put(user, message == null ? "" : message);
            group.accepted.remove(user);
            group.refused.remove(user);
            notice(group.info.getOwner(), "1", group, user);
        } else {
            addMember(group, user, user, 1);
        }
    }

    /** A member brings user in (group notice 2). */
    public synchronized void invite(String op, String groupID, String user) {
        Group group = group(groupID);
        if (!group.members.contains(user)) {
            addMember(group, op, user, 2);
        }
    }

    /** The pending applications to the groups owner owns. */
    public synchronized List<V2TIMGroupApplication> applications(String owner) {
        List<V2TIMGroupApplication> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (owner != null && owner.equals(group.info.getOwner())) {
                for (Map.Entry<String, String> application : group.applications.entrySet()) {
                    list.add(new V2TIMGroupApplication(group.info.getGroupID(), application.getKey(), application.getValue()));
                }
            }
        }
        return list;
    }

    /** The owner takes an application in (accept) or turns it down. */
    public synchronized void answerApplication(String owner, String groupID, String applicant, boolean accept) {
        answerApplication(owner, groupID, applicant, accept, "");
    }

    /** As above, with the reason of a refusal; the applicant gets an "admin" card (2 taken in, 4 refused). */
    public synchronized void answerApplication(String owner, String groupID, String applicant, boolean accept, String reason) {
        Group group = group(groupID);
        if (!owner.equals(group.info.getOwner())) {
            throw new ImError(ERR_NOT_MEMBER, "only the owner may answer applications");
        }
        if (group.applications.remove(applicant) == null) {
            return;
        }
        if (accept) {
            group.accepted.add(applicant);
            addMember(group, owner, applicant, 1);
        } else {
            group.refused.put(applicant, reason == null ? "" : reason);
        }
        notice(applicant, accept ? "2" : "4", group, applicant);
    }

    /** An "admin" card of an application to group by applicant (type 1 to the owner, 2 or 4 to the applicant). */
    private void notice(String to, String type, Group group, String applicant) {
        if (ADMIN.equals(to) || accounts == null) {
            return;
        }
        Map<String, Object> user = accounts.users.get(applicant);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", applicant);
        for (String key : new String[]{"nick_name", "gender", "avatar", "province_name", "city_name", "intro", "age"}) {
            data.put(key, str(user.get(key)));
        }
        data.put("team_name", group.info.getGroupName());
        data.put("team_img_url", group.info.getFaceUrl());
        data.put("team_introduce", group.info.getIntroduction());
        data.put("apply_group_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        data.put("groupid", group.info.getGroupID());
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("type", type);
        card.put("data", data);
        String description = "1".equals(type) ? "申请加入小组" : "2".equals(type) ? "已将您加入小组" : "管理员拒绝了您的申请";
        send(ADMIN, com.tencent.imsdk.v2.V2TIMManager.getMessageManager().createCustomMessage(
                BackendServer.GSON.toJson(card).getBytes(java.nio.charset.StandardCharsets.UTF_8), description,
                description.getBytes(java.nio.charset.StandardCharsets.UTF_8)), to, null);
    }

    /** A member adds users to the group at once (group notice 2). */
    public synchronized void invite(String op, String groupID, List<String> users) {
        Group group = group(groupID);
        if (!group.members.contains(op)) {
            throw new ImError(ERR_NOT_MEMBER, "not a member of the group");
        }
        for (String user : users) {
            group.applications.remove(user);
            invite(op, groupID, user);
        }
    }

    public synchronized void quit(String user, String groupID) {
        Group group = group(groupID);
        if (!group.members.contains(user)) {
            throw new ImError(ERR_NOT_MEMBER, "not a member of the group");
        }
        removeMember(group, user, user, 3);
    }

    public synchronized void kick(String owner, String groupID, List<String> users) {
        Group group = group(groupID);
        if (!owner.equals(group.info.getOwner())) {
            throw new ImError(ERR_NOT_MEMBER, "only the owner may remove members");
        }
        for (String user : users) {
            if (group.members.contains(user)) {
                removeMember(group, owner, user, 4);
            }
        }
    }

    public synchronized void dismiss(String owner, String groupID) {
        if (!owner.equals(group(groupID).info.getOwner())) {
            throw new ImError(ERR_NOT_MEMBER, "only the owner may dismiss the group");
        }
        groups.remove(groupID);
        dismissed.add(groupID);
    }

    public synchronized void setReceiveOpt(String user, String groupID, int opt) {
        group(groupID).recvOpt.put(user, opt);
    }

    private void addMember(Group group, String op, String user, int tipsType) {
        group.members.add(user);
        tips(group, op, user, tipsType, new ArrayList<>(group.members));
    }

    private void removeMember(Group group, String op, String user, int tipsType) {
        List<String> told = new ArrayList<>(group.members);
        group.members.remove(user);
        tips(group, op, user, tipsType, told);
    }

    private void tips(Group group, String op, String user, int type, List<String> told) {
        List<V2TIMGroupMemberInfo> members = new ArrayList<>();
        members.add(new V2TIMGroupMemberInfo(user(user)));
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS,
                new V2TIMGroupTipsElem(type, new V2TIMGroupMemberInfo(user(op)), members, group.members.size()));
        message.sent(String.valueOf(nextId++), user(op), null, group.info.getGroupID(), now());
        deliver(message, "group_" + group.info.getGroupID(), told, op);
    }

    private void deliver(V2TIMMessage message, String historyKey, List<String> to, String from) {
        history.computeIfAbsent(historyKey, k -> new ArrayList<>()).add(message);
        for (String user : to) {
            String peer = message.getGroupID() != null ? message.getGroupID() : user.equals(from) ? message.getUserID() : from;
            int type = message.getGroupID() != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
            LinkedHashMap<String, V2TIMConversation> mine = conversationsOf(user);
            String id = (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + peer;
            V2TIMConversation conversation = mine.remove(id);
            boolean isNew = conversation == null;
            if (isNew) {
                if (type == V2TIMConversation.V2TIM_GROUP) {
                    V2TIMGroupInfo info = groups.get(peer).info;
                    conversation = new V2TIMConversation(type, peer, info.getGroupName(), info.getFaceUrl());
                } else {
                    V2TIMUserFullInfo other = user(peer);
                    conversation = new V2TIMConversation(type, peer, other.getNickName(), other.getFaceUrl());
                }
            }
            mine.put(id, conversation);
            conversation.received(message, !user.equals(from));
            Client client = online.get(user);
            if (client != null) {
                if (!user.equals(from)) {
                    client.received(message);
                }
                client.changed(conversation, isNew);
            }
        }
    }

    private LinkedHashMap<String, V2TIMConversation> conversationsOf(String user) {
        return conversations.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
