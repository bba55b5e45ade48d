// Stand-in for the game's backend (not the real server): the chat's robot, speaking from data.json's "robot" section.
package standin.backend;

import static standin.backend.BackendServer.need;
import static standin.backend.BackendServer.num;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The chat's robot (SERVER_API.md section 6.5), in the fields the chat's beans read. A player's message holding a
 * rule's keyword gets the rule's messages: robot speech (type 18: msg_text, guess, ai_guess, node, like; content type
 * 5: list cards), forms and rating cards (type 7), web cards and flow cards (type 19), or a workflow on the chat's
 * selector (a type-10 story notice). A FAQ question picked from the robot's lists, from the in-chat FAQ suggestions
 * or from a list card gets its answer. A choice on a flow card or workflow step (customer/submit/msg/view) leads to the
 * node it names: more options, or an answer, which ends the workflow. The chat is the agent's after a transfer.
 */
final class ChatRobot {
    private final BackendServer backend;
    /** The robot's flow cards, forms, rating cards and workflow steps, by message id. */
    private final Map<String, Sent> sent = new HashMap<>();
    /** Per chat, the frames of the workflow steps taken; empty once the workflow has ended. */
    private final Map<String, List<String>> workflows = new HashMap<>();
    private int steps;

    private record Sent(BackendServer.Chat chat, String kind, JsonObject content) {}

    ChatRobot(BackendServer backend) { this.backend = backend; }

    private JsonObject robot() { return backend.data.getAsJsonObject("robot"); }

    /** Answers a player's message (typed, or a phrase picked from the robot's list); false when the robot has nothing to say. */
    boolean answer(BackendServer.Chat c, BackendServer.Msg m) {
        if (c.human) return false;
        String text = m.text;
        JsonObject phrase = m.type == 18 ? json(m.text) : null;
        if (phrase != null) {
            text = str(phrase, "text") != null ? str(phrase, "text") : String.valueOf(str(phrase, "name"));
            for (JsonElement category : backend.data.getAsJsonArray("faq"))
                for (JsonElement q : category.getAsJsonObject().getAsJsonArray("items"))
                    if (text.equalsIgnoreCase(str(q.getAsJsonObject(), "question"))) {
                        say(c, obj("Content", obj("msg_type", "msg_text", "text", q.getAsJsonObject().get("answer"))));
                        return true;
                    }
        }
        for (JsonElement e : robot().getAsJsonArray("rules")) {
            JsonObject rule = e.getAsJsonObject();
            if (Pattern.compile("\\b" + Pattern.quote(need(rule, "keyword")) + "\\b", Pattern.CASE_INSENSITIVE).matcher(text).find()) {
                rule.getAsJsonArray("say").forEach(x -> say(c, x.getAsJsonObject()));
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one message of a rule or node: a workflow's first step ("workflow": node), a flow card ("node": node) or a
     * robot message ("Type", "ContentType", "Content"); "faq" in a content becomes the text of that FAQ's answer.
     */
    private void say(BackendServer.Chat c, JsonObject t) {
        if (t.has("workflow")) {
            workflows.put(c.id, new ArrayList<>());
            step(c, need(t, "workflow"));
            return;
        }
        JsonObject content = t.has("node") ? obj("Content", flow(need(t, "node")).toString()) : t.getAsJsonObject("Content").deepCopy();
        if (content.has("faq")) content.add("text", backend.faqItem(content.remove("faq").getAsLong())[0].get("answer"));
        int type = (int) num(t, "Type", 18);
        // a work order (type 13) names its chat and time, and is numbered by the chat and the player's message that asked for it
        if (type == 13) {
            content.addProperty("chat_id", c.id);
            content.addProperty("time_at", BackendServer.now());
        }
        BackendServer.Msg m = backend.add(c, "", type, (int) num(t, "ContentType", 1), text(content).replace("{ticket}", c.id + "-" + c.seq));
        if (t.has("node") || type == 7) sent.put(m.id, new Sent(c, t.has("node") ? "flow" : str(content, "type"), content));
        backend.socket.push(c, ChatSocket.frame(c, m));
    }

    /** A content as sent: a form's text and option as JSON text (MsgContentBean.content), links to this stand-in. */
    private String text(JsonObject content) {
        if (content.has("content") && content.get("content").isJsonObject()) content.addProperty("content", content.get("content").toString());
        return content.toString().replace("{base}", "http://127.0.0.1:" + backend.httpPort() + "/");
    }

    /** A node's options as a flow's content (WebContentBean): the question and what each choice leads to. */
    private JsonObject flow(String nodeId) {
        JsonObject node = node(nodeId);
        return obj("allow_repeat", 0, "data", List.of(obj("desc", node.get("desc"), "output", node.get("output"))));
    }

    private JsonObject node(String id) {
        JsonObject node = robot().getAsJsonObject("nodes").getAsJsonObject(id);
        if (node == null) throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "unknown node " + id);
        return node;
    }

    /**
     * A workflow step: a story message (a type-19 frame of options, or a type-7 form: fill it in or not; not among the
     * chat's messages) on the chat's selector.
     */
    private void step(BackendServer.Chat c, String nodeId) {
        String id = "w" + c.id + "-" + ++steps;
        JsonObject form = node(nodeId).getAsJsonObject("form");
        String frame = obj("Type", form != null ? 7 : 19, "ID", id, "ChatID", c.id, "Status", 1, "SendTime", BackendServer.now(),
                "Content", ChatSocket.content(1, form != null ? text(form.deepCopy()) : obj("Content", flow(nodeId).toString()).toString())).toString();
        workflows.get(c.id).add(frame);
        sent.put(id, new Sent(c, "story", null));
        story(c, frame);
    }

    /** Shows a workflow step on the chat's selector: a type-10 story notice. */
    private void story(BackendServer.Chat c, String frame) {
        notice(c, obj("notify_event", "notify_type_workflow_story_msg", "notify_msg", frame).toString());
    }

    /** A notice (type 10): the Base64 of its text in the Content of the frame's content. */
    private void notice(BackendServer.Chat c, String text) {
        String b64 = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        backend.socket.push(c, obj("Type", 10, "ChatID", c.id, "SendTime", BackendServer.now(), "Content", ChatSocket.content(1, obj("Content", b64).toString())));
    }

    /** customer/submit/msg/view: the choice ({node_id, key}) on a flow card or workflow step leads to its node. */
    void submitted(String msgId, String submitData) {
        Sent s = sent.get(msgId);
        JsonObject choice = json(submitData);
        if (s == null || choice == null || str(choice, "node_id") == null) return;
        boolean story = "story".equals(s.kind());
        JsonObject node = node(str(choice, "node_id"));
        if (node.has("output") || story && node.has("form")) {
            if (story) step(s.chat(), str(choice, "node_id"));
            else say(s.chat(), obj("Type", 19, "node", str(choice, "node_id")));
            return;
        }
        say(s.chat(), obj("Content", obj("msg_type", "msg_text", "text", node.get("answer"), "faq", node.get("faq"))));
        if (story) {
            workflows.get(s.chat().id).clear();
            notice(s.chat(), "flow_complaint_finished");
        }
    }

    /** Whether a flow card or form waits for the player (customer/get/msg/view status 1). */
    boolean pending(String msgId) { return sent.containsKey(msgId); }

    /**
     * customer/workflow/rollback: the workflow's current step and its number of steps; asked to go back, it drops the
     * last step and shows the one before on the selector.
     */
    JsonObject rollback(BackendServer.Chat c, boolean back) {
        List<String> taken = workflows.get(c.id);
        if (taken == null || taken.isEmpty()) return obj("total", ++c.rollbacks);
        if (back && taken.size() > 1) {
            taken.remove(taken.size() - 1);
            story(c, taken.get(taken.size() - 1));
        }
        return obj("total", taken.size(), "cur_msg", taken.get(taken.size() - 1));
    }

    /** customer/sdk/menu: the menu, without its "step back" entries (click_type 8) once the chat's workflow has ended. */
    JsonArray menus(JsonObject body) {
        List<String> taken = workflows.get(String.valueOf(str(body, "chat_id")));
        JsonArray out = new JsonArray();
        for (JsonElement e : backend.data.getAsJsonArray("menus"))
            if (taken == null || !taken.isEmpty() || num(e.getAsJsonObject(), "click_type", 0) != 8) out.add(e);
        return out;
    }

    /** customer/msg/click: an in-chat FAQ suggestion (textId faq_search_click, originId) or a list card's question (data_id) gets its answer. */
    void clicked(JsonObject b) {
        long faqId = "faq_search_click".equals(str(b, "textId")) ? num(b, "originId", -1) : num(b, "data_id", -1);
        BackendServer.Chat c = backend.chats.get(String.valueOf(str(b, "chat_id")));
        // a list card reports its chat as msgId
        if (c == null) c = backend.chats.get(String.valueOf(str(b, "msg_id")));
        if (c == null || faqId < 0) return;
        try {
            say(c, obj("Content", obj("msg_type", "msg_text", "faq", faqId)));
        } catch (BackendServer.Fail notAFaq) {
            // a click on something else is only counted
        }
    }

    /** customer/comment: the rating of a rating card (evaluate, by order_id) and its picked keywords, told to the chat as a player_comment (type 13). */
    String commented(JsonObject b) {
        String orderId = need(b, "order_id");
        for (Sent s : sent.values())
            if ("evaluate".equals(s.kind()) && orderId.equals(str(s.content(), "order_id"))) {
                BackendServer.Msg m = backend.add(s.chat(), "", 13, 1, obj("msg_type", "player_comment", "chat_id", s.chat().id, "time_at", BackendServer.now(),
                        "order_id", s.content().get("order_id"), "star", b.get("star"), "game_star", b.get("game_star"), "comment_list", b.get("comment_list")).toString());
                backend.socket.push(s.chat(), ChatSocket.frame(s.chat(), m));
                return orderId;
            }
        throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "unknown order_id");
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(text));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
