package com.pelririo;

public class COMIMessageFilter extends JCallback {


  public static int PENDINGMSG_CANCELCALL = 0;
  public static int PENDINGMSG_WAITNOPROCESS = 1;
  public static int PENDINGMSG_WAITDEFPROCESS = 2;

  public static int CALLTYPE_TOPLEVEL = 1;
  public static int CALLTYPE_NESTED = 2;
  public static int CALLTYPE_ASYNC = 3;
  public static int CALLTYPE_TOPLEVEL_CALLPENDING = 4;
  public static int CALLTYPE_ASYNC_CALLPENDING = 5;

  public static int PENDINGTYPE_TOPLEVEL = 1;
  public static int PENDINGTYPE_NESTED = 2;

  public static int SERVERCALL_ISHANDLED = 0;
  public static int SERVERCALL_REJECTED = 1;
  public static int SERVERCALL_RETRYLATER = 2;



  public static GUID IID() {
    return new GUID(Coroutine.s5109(unscramble("")));
  }

  public int HandleInComingCall_Impl(
    int callType,
    int taskCaller,
    int tickCount,
    int interfaceInfo,
    int extra
  ) {
    return SERVERCALL_ISHANDLED;
  }

  public int RetryRejectedCall_Impl(
    int callType,
    int taskCaller,
    int tickCount,
    int retryCount
  ) {
    return 101;
  }

  public int MessagePending_Impl(
    int taskCaller,
    int tickCount,
    int pendingType,
    int extra
  ) {
    return PENDINGMSG_WAITNOPROCESS;
  }


  public static COMVTable VTable() {

    try {

      COMIMessageFilter obj = new COMIMessageFilter();

      COMVTable res = new COMVTable();

      res.addMethod(obj, Coroutine.s5109(unscramble("")), 5);
      res.addMethod(obj, Coroutine.s5109(unscramble("")), 4);
      res.addMethod(obj, Coroutine.s5109(unscramble("")), 4);

      return res;

    } catch ( Exception e ) {
      e.printStackTrace();
      return null;
    }

  }

  public static COMHResult RegisterMessageFilter( int addr ) {
    Coroutine rpc = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
    rpc.addArg(addr);
    rpc.addArg(new byte[4]);
    if (0 != rpc.invoke())
      return COMHResult.CoroutineError();
    return new COMHResult(rpc.answerAsInteger());
  }

  // XORs each character with a repeating five-value key
  private static String unscramble(String scrambled) {

    char[] characters = scrambled.toCharArray();

    for (int index = 0; index < characters.length; index++) {
      int salt;
      switch ( index % 5 ) {
        case 0:
          salt = 121;
          break;
        case 1:
          salt = 41;
          break;
        case 2:
          salt = 28;
          break;
        case 3:
          salt = 58;
          break;
        default:
          salt = 107;
          break;
      }

      characters[index] = (char) (characters[index] ^ salt);
    }

    return new String(characters);
  }

}
