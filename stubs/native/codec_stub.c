/* Stand-in for the SDK's codec library (libValnezoSDKCodec.so), which cannot be had: it exports
   nothing, so System.loadLibrary succeeds and any native method of it would still fail. */
