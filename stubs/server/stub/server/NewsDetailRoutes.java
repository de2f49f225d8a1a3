// The stand-in server's answers for the news detail part: articles and photo sets (detail_url),
// their comments (comment_url, comment_hot_url, addComment_url) and specials (special_detail,
// special_content). Articles, specials and their items are read from the store
// (news_detail.json, specials.json, special_items.json); comments from comments.json, where the
// comments and replies the app writes are added.
package stub.server;

import static stub.server.Routes.error;
import static stub.server.Routes.number;
import static stub.server.Routes.withServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class NewsDetailRoutes {

    private NewsDetailRoutes() {
    }

    static void register(StubServer server) {
        // module news api detail_url (and publish/detail_url): NewsDetailSimpleBaseActivity.getDetailData
        // and PhotosDetailSimpleBaseActivity.getDetailData -> DetailJsonUtil.getNewsDetailContent /
        // getPhotosBean. "&id=" is the content's id.
        server.route("/news/detail", (req, store) -> detail(server, store, req));
        // publish/related_content_url: the other contents of the same kind (bundle_id), without
        // the one shown (exclude_id) -> DetailJsonUtil.getAboutBeanList.
        server.route("/news/related", (req, store) -> related(server, store, req));
        // comment/comment_url: the comments of a content (newest first, offset/count), or with
        // a=count {"total": n} (NewsDetailBiz.getCommentCount). JsonUtil.getCommentBeanList reads them.
        server.route("/comment/list", (req, store) -> comments(server, store, req, false));
        // comment/comment_hot_url: the same comments, the most praised first.
        server.route("/comment/hot", (req, store) -> comments(server, store, req, true));
        // comment/addComment_url: NewsDetailSimpleUtil.goQuickComment and the comment editors post
        // the comment as a form; fid names the comment a reply answers.
        server.route("/comment/add", NewsDetailRoutes::addComment);
        // publish/comment_praise_bords: the quick comment's presets (comment_praise_bords.json,
        // [{id, name, created_at, updated_at}]) NewsDetailSimpleUtil.getQuickCommentList reads;
        // goQuickComment posts one of them to comment/add with praise_comment=1.
        server.route("/publish/comment_praise_bords", (req, store) -> store.list("comment_praise_bords"));
        // userInfo/comment: ModUserCenterDefaultMyCommentActivity lists the member's own comments
        // (my_comment=1), or the replies to them (reply_my=1), or with a=count {"total": n}.
        // The member is the one whose session (access_token) wrote them. userInfo/delcomment deletes one.
        server.route("/user/comment", (req, store) -> myComments(server, store, req));
        server.route("/user/delcomment", NewsDetailRoutes::deleteComment);
        // module special api special_detail: SpecialData.getSpecialDetail -> SpecialListJsonUtil.getSpecialDetail
        server.route("/special/special_detail", (req, store) -> special(server, store, req));
        // module special api special_content: SpecialData.getSpecialList -> SpecialListJsonUtil.getSpecialContent;
        // "column_id" is the special's id, each item names its column in special_content_column.
        server.route("/special/special_content", (req, store) -> specialContent(server, store, req));
    }

    private static JsonElement detail(StubServer server, Store store, StubServer.Request req) {
        String id = req.param("id", "");
        JsonObject item = store.find("news_detail", "id", id);
        if (item == null) {
            return error("NO_CONTENT", "内容不存在");
        }
        JsonObject out = item.deepCopy();
        String count = String.valueOf(commentsOf(store, contentId(item)).size());
        out.addProperty("comm_num", count);
        out.addProperty("comment_num", count);
        return withServer(out, server.baseUrl());
    }

    private static JsonElement related(StubServer server, Store store, StubServer.Request req) {
        String exclude = req.param("exclude_id", req.param("id", ""));
        String bundle = req.param("bundle_id", "");
        int count = number(req.param("count", "5"), 5);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("news_detail")) {
            JsonObject item = e.getAsJsonObject();
            boolean sameKind = bundle.isEmpty() || bundle.equals(text(item, "bundle_id", ""));
            if (!sameKind || exclude.equals(text(item, "id", "")) || exclude.equals(text(item, "content_id", ""))) {
                continue;
            }
            JsonObject summary = new JsonObject();
            for (String key : new String[]{"id", "title", "column_name", "content_fromid", "content_id", "bundle_id",
                    "module_id", "column_id", "outlink", "indexpic"}) {
                if (item.has(key)) {
                    summary.add(key, item.get(key));
                }
            }
            if (out.size() < count) {
                out.add(summary);
            }
        }
        return withServer(out, server.baseUrl());
    }

    private static JsonElement comments(StubServer server, Store store, StubServer.Request req, boolean hot) {
        String contentId = req.param("content_id", req.param("contentid", req.param("cid", "")));
        List<JsonObject> all = commentsOf(store, contentId);
        if ("count".equals(req.param("a", ""))) {
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(all.size()));
            return out;
        }
        // With fid: the replies to that comment. Without: every comment, a reply quoting the
        // comment it answers (ori_content, ori_username), as the comment rows show it.
        String fid = req.param("fid", "");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : all) {
            if (fid.isEmpty() || fid.equals(text(c, "fid", "0"))) {
                shown.add(c);
            }
        }
        // Newest first (ids grow with time); hot lists put the most praised first.
        Collections.reverse(shown);
        if (hot) {
            shown.sort((a, b) -> Integer.compare(number(text(b, "useful", "0"), 0), number(text(a, "useful", "0"), 0)));
        }
        int offset = Math.max(number(req.param("offset", "0"), 0), 0);
        int count = number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < shown.size() && out.size() < count; i++) {
            out.add(listItem(shown.get(i), all));
        }
        return withServer(out, server.baseUrl());
    }

    /** A comment as the list shows it, with its replies under child_reply. */
    private static JsonObject listItem(JsonObject c, List<JsonObject> all) {
        JsonObject out = c.deepCopy();
        out.remove("member_token");
        for (JsonObject parent : all) {
            if (!"0".equals(text(c, "fid", "0")) && text(parent, "id", "").equals(text(c, "fid", ""))) {
                out.addProperty("ori_content", text(parent, "content", ""));
                out.addProperty("ori_username", text(parent, "username", ""));
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("nick_name", text(c, "username", ""));
        out.add("member_info", member);
        JsonArray replies = new JsonArray();
        for (JsonObject r : all) {
            if (text(c, "id", "").equals(text(r, "fid", ""))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("id", text(r, "id", ""));
                reply.addProperty("member_id", text(r, "member_id", ""));
                reply.addProperty("content", text(r, "content", ""));
                reply.addProperty("created_at", text(r, "pub_time", ""));
                JsonObject replyMember = new JsonObject();
                replyMember.addProperty("nick_name", text(r, "username", ""));
                replyMember.addProperty("member_name", text(r, "username", ""));
                reply.add("member", replyMember);
                replies.add(reply);
            }
        }
        out.addProperty("reply_num", String.valueOf(replies.size()));
        if (replies.size() > 0) {
            JsonObject child = new JsonObject();
            child.addProperty("total", String.valueOf(replies.size()));
            child.add("list", replies);
            out.add("child_reply", child);
        }
        return out;
    }

    private static JsonObject addComment(StubServer.Request req, Store store) {
        String content = req.param("content", "").trim();
        String contentId = req.param("content_id", req.param("contentid", ""));
        if (content.isEmpty()) {
            return error("COMMENT_EMPTY", "评论内容不能为空");
        }
        if (contentId.isEmpty()) {
            return error("NO_CONTENT", "评论的内容不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("content_id", contentId);
        c.addProperty("contentid", contentId);
        c.addProperty("fid", req.param("fid", "0"));
        c.addProperty("content", content);
        c.addProperty("content_title", req.param("content_title", ""));
        c.addProperty("app_uniqueid", req.param("app_uniqueid", "news"));
        c.addProperty("mod_uniqueid", req.param("mod_uniqueid", "news"));
        c.addProperty("cmid", req.param("cmid", ""));
        c.addProperty("column_id", req.param("column_id", ""));
        String token = req.param("access_token", "");
        JsonObject member = store.find("members", "member_id", memberOf(store, token));
        c.addProperty("username", token.isEmpty() ? "游客" : member == null ? "会员" : text(member, "nick_name", "会员"));
        if (!token.isEmpty()) {
            c.addProperty("member_token", token);
        }
        c.addProperty("member_id", req.param("member_id", memberOf(store, token)));
        c.addProperty("pub_time", String.valueOf(System.currentTimeMillis() / 1000));
        c.addProperty("useful", "0");
        c.addProperty("state", "1");
        c.addProperty("address", req.param("address", ""));
        store.add("comments", c);
        // CommentJsonUtil.getScore reads state (1: published) and copywriting_credit.
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", "0");
        out.addProperty("id", text(c, "id", ""));
        out.addProperty("state", "1");
        out.addProperty("copywriting_credit", "0");
        return out;
    }

    private static JsonElement myComments(StubServer server, Store store, StubServer.Request req) {
        // the member of the session: a member signed in again (a new token) keeps their comments
        String member = memberOf(store, req.param("access_token", ""));
        if (member.isEmpty()) {
            return error("NO_ACCESS_TOKEN", "请先登录");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list("comments")) {
            all.add(e.getAsJsonObject());
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : all) {
            if (member.equals(text(c, "member_id", ""))) {
                mine.add(c);
            }
        }
        List<JsonObject> shown = mine;
        if ("1".equals(req.param("reply_my", ""))) {
            shown = new ArrayList<>();
            for (JsonObject c : all) {
                for (JsonObject m : mine) {
                    if (text(m, "id", "").equals(text(c, "fid", ""))) {
                        shown.add(c);
                    }
                }
            }
        }
        // the date filter (start_time, end_time: yyyy-MM-dd, both days included): the comments
        // written on those days, as the server's fixed time zone (China's) dates them
        String start = req.param("start_time", "");
        String end = req.param("end_time", "");
        if (!start.isEmpty() || !end.isEmpty()) {
            List<JsonObject> dated = new ArrayList<>();
            for (JsonObject c : shown) {
                String day = java.time.Instant.ofEpochSecond(Long.parseLong(text(c, "pub_time", "0")))
                        .atZone(Routes.ZONE).toLocalDate().toString();
                if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    dated.add(c);
                }
            }
            shown = dated;
        }
        if ("count".equals(req.param("a", ""))) {
            JsonObject out = new JsonObject();
            out.addProperty("total", shown.size());
            return out;
        }
        shown = new ArrayList<>(shown);
        Collections.reverse(shown);
        int offset = Math.max(number(req.param("offset", "0"), 0), 0);
        int count = number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < shown.size() && out.size() < count; i++) {
            JsonObject c = shown.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", text(c, "id", ""));
            item.addProperty("content", text(c, "content", ""));
            item.addProperty("content_title", text(c, "content_title", ""));
            item.addProperty("contentid", text(c, "content_id", ""));
            item.addProperty("cmid", text(c, "cmid", ""));
            item.addProperty("mod_uniqueid", text(c, "mod_uniqueid", ""));
            item.addProperty("username", text(c, "username", ""));
            item.addProperty("pub_time", text(c, "pub_time", ""));
            item.addProperty("status", 1);
            // A reply also names the comment it answers.
            for (JsonObject parent : all) {
                if (text(parent, "id", "").equals(text(c, "fid", ""))) {
                    item.addProperty("ori_content", text(parent, "content", ""));
                    item.addProperty("ori_username", text(parent, "username", ""));
                }
            }
            out.add(item);
        }
        return withServer(out, server.baseUrl());
    }

    /** The member_id of a session token (member_tokens), "" when there is none. */
    private static String memberOf(Store store, String token) {
        JsonObject t = token.isEmpty() ? null : store.find("member_tokens", "token", token);
        return t == null ? "" : text(t, "member_id", "");
    }

    /** Deletes one of the member's own comments: {"error_code": "0"} when it was deleted. */
    private static JsonObject deleteComment(StubServer.Request req, Store store) {
        String member = memberOf(store, req.param("access_token", ""));
        String id = req.param("id", "");
        JsonArray comments = store.list("comments");
        JsonObject out = new JsonObject();
        synchronized (store) {
            for (int i = 0; i < comments.size(); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (!member.isEmpty() && id.equals(text(c, "id", "")) && member.equals(text(c, "member_id", ""))) {
                    comments.remove(i);
                    // Its replies go with it.
                    for (int j = comments.size() - 1; j >= 0; j--) {
                        if (id.equals(text(comments.get(j).getAsJsonObject(), "fid", ""))) {
                            comments.remove(j);
                        }
                    }
                    out.addProperty("error_code", "0");
                    return out;
                }
            }
        }
        out.addProperty("error_code", "1");
        out.addProperty("error_message", "评论不存在");
        return out;
    }

    private static JsonElement special(StubServer server, Store store, StubServer.Request req) {
        JsonObject item = store.find("specials", "id", req.param("id", ""));
        if (item == null) {
            return error("NO_CONTENT", "专题不存在");
        }
        JsonArray out = new JsonArray();
        out.add(item);
        return withServer(out, server.baseUrl());
    }

    private static JsonElement specialContent(StubServer server, Store store, StubServer.Request req) {
        List<JsonObject> items = store.where("special_items", "special_id", req.param("column_id", ""));
        int offset = Math.max(number(req.param("offset", "0"), 0), 0);
        int count = number(req.param("count", "20"), 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < items.size() && out.size() < count; i++) {
            out.add(items.get(i));
        }
        return withServer(out, server.baseUrl());
    }

    /** Every comment and reply of a content, oldest first. */
    private static List<JsonObject> commentsOf(Store store, String contentId) {
        List<JsonObject> out = new ArrayList<>();
        if (contentId.isEmpty()) {
            return out;
        }
        for (JsonElement e : store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (contentId.equals(text(c, "content_id", ""))) {
                out.add(c);
            }
        }
        return out;
    }

    private static String contentId(JsonObject item) {
        String id = text(item, "content_fromid", "");
        return id.isEmpty() ? text(item, "id", "") : id;
    }

    private static String text(JsonObject o, String key, String def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
