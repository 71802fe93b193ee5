/*
 * Stand-in for the app's native library "republic" (librepublic.so), which can't be had.
 * AppApplication calls System.loadLibrary("republic"); this empty shared library only lets that
 * call succeed. It offers no JNI functions and does nothing.
 *
 * Built with: gcc -shared -fPIC -o target/native/librepublic.so stubs/native/republic.c
 */
int republic_stub;
