-- Stand-in for the app's chat server (XMPP): Debian's prosody 0.12, configured for the chat SDK
-- (com.evrilor.chatsdk.xmpp.XMPPClient): domain "localhost" on <address>:5222, where TLS (STARTTLS)
-- is required before login (SecurityMode.required), then SASL PLAIN with the user id and the chat
-- token as password, checked by the REST stand-in (mod_auth_rest_stand_in.lua beside this file).
-- Started by start.sh, which sets the ENV_ values below; all data, the log and the pid file go
-- under the build dir.

local build = ENV_PROSODY_BUILD_DIR or "target/prosody"

run_as_root = true -- CI and this machine run as root; prosody otherwise switches to its own user
pidfile = build .. "/prosody.pid"
data_path = build .. "/data"
log = { [ENV_PROSODY_LOG_LEVEL or "info"] = build .. "/prosody.log" }
certificates = build -- no certificates here: TLS uses the REST stand-in's (c2s_ssl below)
plugin_paths = { ENV_PROSODY_PLUGIN_DIR or "stubs/prosody" }

interfaces = { ENV_PROSODY_ADDRESS or "127.0.0.1" }
c2s_ports = { tonumber(ENV_PROSODY_C2S_PORT or "5222") }
c2s_direct_tls_ports = {}

modules_enabled = {
	"tls";          -- STARTTLS, required before login (c2s_require_encryption)
	"saslauth";     -- SASL PLAIN
	"roster";       -- roster and subscriptions (RosterProcessor)
	"disco";        -- service discovery (Smack's carbons and MAM managers ask it)
	"carbons";      -- XEP-0280 message carbons
	"mam";          -- XEP-0313 message archive (FMamService, RMamService)
	"ping";         -- XEP-0199 (PingManager)
	"smacks";       -- XEP-0198 stream management with resumption
	"lastactivity"; -- XEP-0012 last activity (PresenceService's LastIQ)
	"time";         -- XEP-0202 entity time (ServerTimeService)
	"inbox_rest_stand_in"; -- the REST stand-in's inbox learns of messages and markers (this folder)
}
-- Loaded without naming: posix (pid file, -D), presence, message, iq, c2s. No server-to-server
-- links, and no offline store: as on the app's chat server, a message to a user who is offline stays
-- in the archive, from which the app fetches it (MAM) after asking the inbox (api/inboxDetails).
modules_disabled = { "s2s", "s2s_auth_certs", "offline" }

c2s_require_encryption = true
allow_unencrypted_plain_auth = false
authentication = "rest_stand_in"
rest_stand_in_url = ENV_PROSODY_REST_URL or "https://chatapi.example:443/xmpp/"
-- Host names are looked up in the stand-ins' hosts file (stubs/hosts or a copy for another address).
unbound = { hoststxt = ENV_PROSODY_HOSTS_FILE or "stubs/hosts" }
-- The REST stand-in's certificate (RestServer writes it beside its key store at each start).
rest_stand_in_cafile = ENV_PROSODY_REST_CAFILE or "target/stub-tls/stub-tls.pem"
-- The chat port's TLS: the same certificate (it names localhost, the domain the app checks) and its
-- key, which RestServer writes beside it; the app's JVM trusts it (javax.net.ssl.trustStore).
c2s_ssl = { certificate = ENV_PROSODY_REST_CAFILE or "target/stub-tls/stub-tls.pem"; key = ENV_PROSODY_TLS_KEY or "target/stub-tls/stub-tls.key" }

-- The group service's HTTP API (mod_muclight_stand_in), for the REST stand-in; no HTTPS.
http_ports = { tonumber(ENV_PROSODY_HTTP_PORT or "5280") }
http_interfaces = { ENV_PROSODY_ADDRESS or "127.0.0.1" }
https_ports = {}
http_default_host = "muclight.localhost"

storage = "internal"
default_archive_policy = true
archive_expires_after = "never"

VirtualHost "localhost"

-- Groups: MUC Light (MongooseIM's), stood in for by mod_muclight_stand_in.lua in this folder.
Component "muclight.localhost" "muclight_stand_in"
