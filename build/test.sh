#!/usr/bin/env bash
# Builds the app and runs its tests (all, or those that Maven arguments such as -Dtest=... name)
# against the Realtime Database stand-in, which it starts on localhost:5000 and stops after.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -d stubs/firebase-server/node_modules ]; then
    (cd stubs/firebase-server && npm ci --no-audit --no-fund)
fi
node stubs/firebase-server/start.js &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
    if (echo > /dev/tcp/localhost/5000) 2> /dev/null; then break; fi
    sleep 0.2
done
mvn -B test "$@"
