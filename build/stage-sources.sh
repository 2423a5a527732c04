#!/usr/bin/env bash
# Stages src/main/java into <build>/staged-src, the source root the build compiles, leaving out each first-commit
# file named in build/not-yet-compiling.txt (one repo-relative path a line; # starts a comment). The list holds only
# files that do not compile yet, and only shrinks.
# Usage: stage-sources.sh <basedir> <builddir>
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT/staged-src"
mkdir -p "$OUT"
cp -r "$BASE/src/main/java" "$OUT/staged-src"
n=0
while read -r path _; do
  case "$path" in ''|'#'*) continue ;; esac
  [ -f "$BASE/$path" ] || { echo "[stage] listed but missing: $path" >&2; exit 1; }
  rm "$OUT/staged-src/${path#src/main/java/}"
  n=$((n + 1))
done < "$BASE/build/not-yet-compiling.txt"
echo "[stage] $(find "$OUT/staged-src" -type f | wc -l) source files staged, $n left out (build/not-yet-compiling.txt)"
