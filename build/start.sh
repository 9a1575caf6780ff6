#!/bin/bash
# Starts the app as a phone would: the stand-in servers (prosody here, the REST backend inside the launcher),
# then the manifest's launcher under Robolectric (in.dorvavio.mobile.AppLauncher). Prints the screen's activity
# and texts; the picture is target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -ntp test-compile
bash stubs/prosody/start.sh target >/dev/null
trap 'bash stubs/prosody/start.sh stop target >/dev/null' EXIT
mvn -B -q -ntp surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    | grep -E '^(SCREEN|DIALOG|PICTURE|OUTSIDE|  )' || { echo "start failed: see target/surefire-reports"; exit 1; }
