-- Stand-in for MongooseIM's MUC Light (urn:xmpp:muclight:0), which the chat SDK's groups use
-- (com.evrilor.chatsdk.xmpp.service.MucLight): a prosody component on muclight.<domain> (see
-- prosody.cfg.lua) keeping rooms and their occupants' affiliations (owner, member) in prosody's store.
-- As the app's backend does through MongooseIM's REST API, the REST stand-in
-- (stubs/server/stubserver/RestServer.java) creates rooms, changes affiliations and posts its group
-- notices through this module's HTTP API on <address>:5280:
--   PUT    /muclight/rooms/<id>               {"<user>": "owner" | "member", ...}
--   POST   /muclight/rooms/<id>/affiliations  {"<user>": "owner" | "member" | "none", ...}
--   POST   /muclight/rooms/<id>/messages      {"from": "<user>", "body": "<text>"}
--   DELETE /muclight/rooms/<id>
-- Users are the node parts of the users' JIDs. Occupants are told of each affiliation change
-- (#affiliations, to a removed user too); a groupchat message, chat marker or chat state an occupant
-- sends to the room goes to every occupant from <room>/<sender's bare JID>, and anyone else is
-- refused; disco#items on the service lists the rooms a user occupies.
local json = require "util.json";
local st = require "util.stanza";
local jid = require "util.jid";
local uuid = require "util.uuid".generate;

local rooms = module:open_store("muclight_rooms");
local index = module:open_store("muclight_room_ids"); -- host-level: the set of room ids
local domain = module:get_option_string("muclight_user_domain", (module.host:gsub("^muclight%.", "")));
local aff_ns = "urn:xmpp:muclight:0#affiliations";

local function occupant(user) return user .. "@" .. domain; end

-- As a server does with a groupchat message to a bare JID, it goes to each of the user's sessions.
local function deliver(stanza, user)
	local bare = prosody.bare_sessions[occupant(user)];
	for _, session in pairs(bare and bare.sessions or {}) do
		local copy = st.clone(stanza);
		copy.attr.to = session.full_jid;
		module:send(copy);
	end
end

local function notify(id, room, changes)
	local recipients = {};
	for user in pairs(room.aff) do recipients[user] = true; end
	for user in pairs(changes) do recipients[user] = true; end
	for user in pairs(recipients) do
		local m = st.message({ from = id .. "@" .. module.host, type = "groupchat", id = uuid() })
			:tag("x", { xmlns = aff_ns }):tag("version"):text(room.version):up();
		for who, aff in pairs(changes) do m:tag("user", { affiliation = aff }):text(occupant(who)):up(); end
		deliver(m, user);
	end
end

local function change(id, room, changes)
	for user, aff in pairs(changes) do room.aff[user] = aff ~= "none" and aff or nil; end
	room.version = uuid();
	rooms:set(id, room);
	local ids = index:get(nil) or {};
	ids[id] = true;
	index:set(nil, ids);
	notify(id, room, changes);
end

local function reply(event, code, body)
	event.response.status_code = code;
	event.response.headers.content_type = "application/json";
	return json.encode(body or {});
end

local function rest(event, path)
	local method = event.request.method;
	local id, what = path:match("^([^/]+)/?(.*)$");
	if not id then return reply(event, 404, { error = "no room" }); end
	local body = event.request.body ~= "" and json.decode(event.request.body) or {};
	local room = rooms:get(id);
	if method == "PUT" and what == "" then
		if room then return reply(event, 409, { error = "room exists" }); end
		change(id, { aff = {} }, body);
		return reply(event, 201, { id = id });
	end
	if not room then return reply(event, 404, { error = "no such room" }); end
	if method == "DELETE" and what == "" then
		local gone = {};
		for user in pairs(room.aff) do gone[user] = "none"; end
		change(id, room, gone);
		rooms:set(id, nil);
		local ids = index:get(nil) or {};
		ids[id] = nil;
		index:set(nil, ids);
	elseif method == "POST" and what == "affiliations" then
		change(id, room, body);
	elseif method == "POST" and what == "messages" then
		module:send(st.message({ from = occupant(body.from), to = id .. "@" .. module.host, type = "groupchat", id = uuid() })
			:text_tag("body", body.body));
	else
		return reply(event, 404, { error = "no such action" });
	end
	return reply(event, 200, { id = id });
end

module:depends("http");
module:provides("http", {
	default_path = "/muclight";
	route = { ["PUT /rooms/*"] = rest; ["POST /rooms/*"] = rest; ["DELETE /rooms/*"] = rest };
});

module:hook("message/bare", function (event)
	local stanza, origin = event.stanza, event.origin;
	local node = jid.node(stanza.attr.to);
	local sender, host = jid.split(stanza.attr.from);
	local room = rooms:get(node);
	if stanza.attr.type == "error" then return true; end
	if not room or host ~= domain or not room.aff[sender] then
		origin.send(st.error_reply(stanza, "cancel", room and "forbidden" or "item-not-found"));
		return true;
	end
	local from = jid.bare(stanza.attr.to) .. "/" .. occupant(sender);
	local copy = st.clone(stanza);
	copy.attr.from, copy.attr.type = from, "groupchat";
	for user in pairs(room.aff) do deliver(copy, user); end
	return true;
end);

module:hook("iq-get/host/http://jabber.org/protocol/disco#items:query", function (event)
	local stanza, origin = event.stanza, event.origin;
	local user, host = jid.split(stanza.attr.from);
	local items = st.reply(stanza):query("http://jabber.org/protocol/disco#items");
	for id in pairs(host == domain and index:get(nil) or {}) do
		local room = rooms:get(id);
		if room and room.aff[user] then items:tag("item", { jid = id .. "@" .. module.host, version = room.version }):up(); end
	end
	origin.send(items);
	return true;
end);

module:hook("iq-get/host/http://jabber.org/protocol/disco#info:query", function (event)
	event.origin.send(st.reply(event.stanza):query("http://jabber.org/protocol/disco#info")
		:tag("identity", { category = "conference", type = "text", name = "MUC Light" }):up()
		:tag("feature", { var = "urn:xmpp:muclight:0" }):up());
	return true;
end);
