/* Stand-in for the app's native library libapp-native.so, which MainActivity loads (System.loadLibrary("app-native"))
   and calls nothing in: empty. Built by gcc in pom.xml (execution native-app) into target/native. */
