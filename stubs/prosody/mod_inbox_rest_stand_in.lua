-- Stand-in for the app's chat server inbox (see prosody.cfg.lua): tells the REST stand-in
-- (stubs/server/stubserver/RestServer.java, POST <url>message) of every one-to-one message and
-- chat marker a user sends, so its api/inboxDetails/v2 and api/inboxMarkers answer with the
-- conversations, last messages, unread counts and markers. A message the REST stand-in refuses
-- (the recipient blocked the sender) is bounced and not delivered. Like the app's chat server, the
-- archive (MAM) keeps messages with a body only: no markers, chat states or delivery errors.
-- As the app's backend does through the chat server's REST API, the REST stand-in sends a
-- one-to-one message as a user (a deletion notice) by POST http://<domain>:5280/messages
-- {"from": "<user>", "to": "<user>", "body": "<text>"}; without "from" the chat server itself sends it (an
-- instruction to all the user's sessions), and such a message is not a conversation's.
local async = require "util.async";
local json = require "util.json";
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local url = module:get_option_string("rest_stand_in_url", "https://localhost:443/xmpp/") .. "message";
local http = require "net.http".new({
	sslctx = { mode = "client", protocol = "sslv23", options = { "no_sslv2", "no_sslv3" }, verify = "peer",
		cafile = module:get_option_string("rest_stand_in_cafile") };
});

local markers_ns = "urn:xmpp:chat-markers:0";

module:hook("message/bare", function (event)
	local stanza = event.stanza;
	if stanza.attr.type ~= "chat" or not (stanza.attr.from or ""):find("@") then return; end
	local fields = { from = stanza.attr.from, to = jid_bare(stanza.attr.to), id = stanza.attr.id, type = "chat",
		body = stanza:get_child_text("body") };
	local received, displayed = stanza:get_child("received", markers_ns), stanza:get_child("displayed", markers_ns);
	fields.received = received and received.attr.id;
	fields.displayed = displayed and displayed.attr.id;
	if not (fields.body or fields.received or fields.displayed) then return; end
	local request = http:request(url, { method = "POST"; headers = { ["Content-Type"] = "application/json" };
		body = json.encode(fields) });
	if not async.ready() then return; end -- not in a stanza's turn: told, not waited for
	local response, err = async.wait_for(request);
	if not response then
		module:log("warn", "REST stand-in not reached at %s: %s", url, tostring(err));
	elseif response.code == 403 then
		event.origin.send(st.error_reply(stanza, "cancel", "not-acceptable", "The recipient has blocked you"));
		return true;
	end
end, 10);

module:hook("archive-should-store", function (event)
	if not event.stanza:get_child("body") then return false; end
end, 1);

module:depends("http");
module:provides("http", {
	default_path = "/messages";
	route = { ["POST"] = function (event)
		local m = json.decode(event.request.body);
		module:send(st.message({ from = (m.from and m.from .. "@" or "") .. module.host, to = m.to .. "@" .. module.host, type = "chat",
			id = require "util.uuid".generate() }):text_tag("body", m.body));
		event.response.headers.content_type = "application/json";
		return json.encode({ sent = true });
	end };
});
