-- Stand-in for the app's chat server login (see prosody.cfg.lua): a prosody auth provider that asks
-- the REST stand-in (stubs/server/stubserver/RestServer.java) whether a password is the user's
-- unexpired chat token (POST <url>auth) and whether a user is registered (POST <url>user). The
-- chat accounts are the users the REST stand-in registers; nothing is stored here.
local async = require "util.async";
local json = require "util.json";
local new_sasl = require "util.sasl".new;

local url = module:get_option_string("rest_stand_in_url", "https://localhost:443/xmpp/");
local http = require "net.http".new({
	sslctx = { mode = "client", protocol = "sslv23", options = { "no_sslv2", "no_sslv3" }, verify = "peer",
		cafile = module:get_option_string("rest_stand_in_cafile") };
});

-- Users the REST stand-in has confirmed, for look-ups made outside a stanza's turn (timers),
-- where no request can be waited for.
local known = {};

-- POSTs the fields; true when the REST stand-in answers 200.
local function ask(path, fields)
	local response, err = async.wait_for(http:request(url .. path, {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode(fields);
	}));
	if not response then
		module:log("warn", "REST stand-in not reached at %s: %s", url .. path, tostring(err));
		return false;
	end
	if response.code ~= 200 then
		module:log("debug", "REST stand-in refused %s for %s: %s", path, fields.user, response.body);
		return false;
	end
	known[fields.user] = true;
	return true;
end

local provider = {};

function provider.test_password(username, password)
	return ask("auth", { user = username, password = password });
end

function provider.user_exists(username)
	if known[username] then return true; end
	if not async.ready() then return false; end
	return ask("user", { user = username });
end

function provider.get_sasl_handler()
	return new_sasl(module.host, {
		plain_test = function (_, username, password)
			return provider.test_password(username, password), true;
		end;
	});
end

module:provides("auth", provider);
