#!/bin/bash
# Starts (or stops) the stand-in for the app's chat server: Debian's prosody with prosody.cfg.lua,
# on $PROSODY_ADDRESS (127.0.0.1):5222, its data, log and pid file under <build dir>/prosody. It checks
# logins with the REST stand-in, found through $PROSODY_HOSTS_FILE (stubs/hosts), whose certificate
# it reads from <build dir>/stub-tls/stub-tls.pem; with that certificate and its key (stub-tls.key)
# it offers the chat port's TLS. The REST stand-in writes both when it starts.
#   stubs/prosody/start.sh [build dir]        start, unless already running (build dir: target)
#   stubs/prosody/start.sh stop [build dir]   stop
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
cmd=start
if [ "${1:-}" = stop ]; then cmd=stop; shift; fi
build="$(mkdir -p "${1:-$here/../../target}" && cd "${1:-$here/../../target}" && pwd)"
export PROSODY_BUILD_DIR="$build/prosody" PROSODY_PLUGIN_DIR="$here"
export PROSODY_ADDRESS="${PROSODY_ADDRESS:-127.0.0.1}"
export PROSODY_HOSTS_FILE="$(realpath "${PROSODY_HOSTS_FILE:-$here/../hosts}")"
export PROSODY_REST_CAFILE="${PROSODY_REST_CAFILE:-$build/stub-tls/stub-tls.pem}"
export PROSODY_TLS_KEY="${PROSODY_TLS_KEY:-$build/stub-tls/stub-tls.key}"
port="${PROSODY_C2S_PORT:-5222}"
pidfile="$PROSODY_BUILD_DIR/prosody.pid"

running() {
    [ -s "$pidfile" ] && ps -p "$(cat "$pidfile" 2>/dev/null)" -o args= 2>/dev/null | grep -q prosody
}

if [ "$cmd" = stop ]; then
    if running; then
        kill "$(cat "$pidfile")"
        for _ in $(seq 50); do running || break; sleep 0.1; done
        echo "prosody stopped"
    else
        echo "prosody was not running"
    fi
    exit 0
fi

if running; then
    echo "prosody already running (pid $(cat "$pidfile")) on $PROSODY_ADDRESS:$port"
    exit 0
fi
command -v prosody >/dev/null || { echo "prosody is not installed (apt-get install prosody)" >&2; exit 1; }
if (exec 3<>"/dev/tcp/$PROSODY_ADDRESS/$port") 2>/dev/null; then
    echo "$PROSODY_ADDRESS:$port is taken by another process (a system prosody? stop it first)" >&2
    exit 1
fi
mkdir -p "$PROSODY_BUILD_DIR/data"
prosody --config "$here/prosody.cfg.lua" -D
for _ in $(seq 100); do
    if (exec 3<>"/dev/tcp/$PROSODY_ADDRESS/$port") 2>/dev/null; then
        echo "prosody running (pid $(cat "$pidfile")) on $PROSODY_ADDRESS:$port, log $PROSODY_BUILD_DIR/prosody.log"
        exit 0
    fi
    sleep 0.1
done
echo "prosody did not start; see $PROSODY_BUILD_DIR/prosody.log" >&2
exit 1
