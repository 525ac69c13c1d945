#!/bin/sh
# Builds the libnative.so stand-in (see native.c) for this machine into stubs/libnative/build/.
# Java finds it with -Djava.library.path=stubs/libnative/build.
set -e
cd "$(dirname "$0")"
JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p build
${CC:-cc} -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" native.c -o build/libnative.so
