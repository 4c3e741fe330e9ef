/*
 * Runs a Java class as a Windows service and provides static helpers that install, delete, control
 * and query services and write event log entries. main loads the class named by its first
 * argument, looks up a one-argument method, creates an instance and keeps the method, instance,
 * listener and remaining arguments in static fields, then calls start. start turns two fresh
 * objects into native callback pointers, keeps one in handlerPtr and puts the other, with the
 * service name, into a service table handed to a native call. ServiceMain registers handlerPtr,
 * reports start pending, runs the stored method on a new thread through run and reports running,
 * while Handler maps control codes to status reports and listener events. Each native call goes
 * through a Coroutine: a nonzero invoke result is a caller-side failure, otherwise the answer is
 * read and a zero or false answer becomes a Win32 error built from lastOsError.
 */
package com.pelririo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/**
 * Extends JCallback so its methods can be exposed as native callback pointers, and implements
 * Runnable so run can be the work thread. start, the handler callback and the ServiceMain callback
 * each work on a different Win32Service object, so everything they share is held in static fields.
 */
public class Win32Service extends JCallback implements java.lang.Runnable
{
   private int handle;
   /**
    * Sent as the checkpoint of each status report and then incremented, so one object's reports
    * carry 0, 1, 2 and so on. Handler runs on a different object than ServiceMain and run, so the
    * two sequences are counted independently.
    */
   private int checkPoint = 0;
   /**
    * Native pointer to the control handler callback. start sets it and ServiceMain registers it,
    * so start must have run before ServiceMain is entered.
    */
   private static int handlerPtr;
   /**
    * Status handle returned by RegisterServiceCtrlHandler in ServiceMain. Every SetServiceStatus
    * call sends it, so status reports only reach the service manager once ServiceMain has stored
    * it.
    */
   private static int statusHandle = 0;
   private static Class serviceClass = null;
   /**
    * Method found by main on serviceClass; run invokes it with serviceArgs as its single argument.
    */
   private static Method serviceMethod = null;
   /**
    * Object created by main with newInstance; the target of serviceMethod and the source of
    * listener.
    */
   private static Object serviceInstance = null;
   /**
    * The arguments main received after the class name; an empty array when main got only one
    * argument.
    */
   private static String[] serviceArgs = {};
   /**
    * Set to serviceInstance when its class implements Win32ServiceEventListener, otherwise null;
    * Handler checks for null before every notification.
    */
   private static Win32ServiceEventListener listener = null;
   /**
    * Wait hint in milliseconds sent with every status report, telling the service manager how long
    * to wait before expecting the next report.
    */
   int WAIT_HINT = 5000;
   
   /**
    * Values match the Win32 current-state codes, from stopped (1) to paused (7). They are written
    * at offset 4 of a status block and are what QueryServiceState returns.
    */
   public static final int SERVICE_STATE_STOPPED = 1;
   public static final int SERVICE_STATE_START_PENDING = 2;
   public static final int SERVICE_STATE_STOP_PENDING = 3;
   public static final int SERVICE_STATE_RUNNING = 4;
   public static final int SERVICE_STATE_CONTINUE_PENDING = 5;
   public static final int SERVICE_STATE_PAUSE_PENDING = 6;
   public static final int SERVICE_STATE_PAUSED = 7;
   
   /**
    * Bit flags for the controls-accepted field. makeServiceStatus always sets only stop and
    * shutdown, so the service manager does not send pause or continue requests.
    */
   final static int SERVICE_ACCEPT_STOP = 1;
   final static int SERVICE_ACCEPT_PAUSE_CONTINUE = 2;
   final static int SERVICE_ACCEPT_SHUTDOWN = 4;
   
   /**
    * Control codes as Handler receives them; 128 to 255 is the Win32 range for user-defined codes,
    * which Handler forwards to the listener.
    */
   final static int SERVICE_CONTROL_STOP = 1;
   final static int SERVICE_CONTROL_PAUSE = 2;
   final static int SERVICE_CONTROL_CONTINUE = 3;
   final static int SERVICE_CONTROL_INTERROGATE = 4;
   final static int SERVICE_CONTROL_SHUTDOWN = 5;
   final static int SERVICE_CONTROL_PARAMCHANGE = 6;
   final static int SERVICE_CONTROL_USER = 128;
   final static int SERVICE_CONTROL_USER_MAX = 255;
   
   /**
    * 1066 tells the service manager to read the service-specific exit code, which is set to
    * ERROR_JAVASERVICE_EXCEPTION whenever the Java side fails.
    */
   final static int ERROR_SERVICE_SPECIFIC_ERROR = 1066;
   final static int ERROR_JAVASERVICE_EXCEPTION = 255;
   
   /**
    * Builds a 28-byte Win32 SERVICE_STATUS block of seven DWORDs: service type, current state,
    * accepted controls, Win32 exit code, service-specific exit code, checkpoint and wait hint. For
    * example, makeServiceStatus(SERVICE_STATE_RUNNING, 0, 0) on a fresh object yields 0x10, 4, 5,
    * 0, 0, 0, 5000, since 1 | 4 is 5, and the next call carries checkpoint 1.
    */
   byte[] makeServiceStatus(
      int serviceState,
      int win32ExitCode,
      int serviceSpecificErrorCode)
   {
      byte[] b = new byte[28];
      int SERVICE_WIN32_OWN_PROCESS = 0x10;
      
      Coroutine.setDWORDAtOffset(b, SERVICE_WIN32_OWN_PROCESS, 0);
      Coroutine.setDWORDAtOffset(b, serviceState, 4);
      Coroutine.setDWORDAtOffset(b, SERVICE_ACCEPT_STOP | SERVICE_ACCEPT_SHUTDOWN, 8);
      Coroutine.setDWORDAtOffset(b, win32ExitCode, 12);
      Coroutine.setDWORDAtOffset(b, serviceSpecificErrorCode, 16);
      // Post-increment: the current value is sent and the field grows by one for the next report.
      Coroutine.setDWORDAtOffset(b, checkPoint++, 20);
      Coroutine.setDWORDAtOffset(b, WAIT_HINT, 24);
      
      return b;
   }

   /**
    * Reports a state to the service manager through statusHandle, so ServiceMain must have stored
    * that handle first. A nonzero invoke result is thrown as CoroutineError. Otherwise the Boolean
    * answer decides, and false is thrown as an error HRESULT with FACILITY_WIN32 and the OS error
    * code.
    */
   void SetServiceStatus(
      int serviceState,
      int win32ExitCode,
      int serviceSpecificErrorCode) throws COMException
   {
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(statusHandle);
      // The status block is built when the call is prepared, so every report, including a failed
      // one, uses up one checkpoint of this object.
      co.addArg(makeServiceStatus(serviceState, win32ExitCode, serviceSpecificErrorCode));

      // invoke's own return value only says whether the call could be made; the function's answer
      // is read separately afterwards.
      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsBoolean() ? 1 : 0;
      }
      
      if (result == 0)
      {
         // callee-side error
         COMHResult r = new COMHResult(
               1,    // SEVERITY_ERROR
               COMHResult.FACILITY_WIN32,
               co.lastOsError());
         throw new COMException(r);
      }
   }

   /**
    * Shorthand that reports a state with both exit codes zero; every normal state change uses this
    * form.
    */
   void SetServiceStatus(int serviceState) throws COMException
   {
      SetServiceStatus(serviceState, 0, 0);
   }     

   /**
    * Registers the control handler for serviceName with the callback pointer procPtr and returns
    * the handle that the native call answers. A zero handle is treated as failure and thrown with
    * the OS error code.
    */
   static int RegisterServiceCtrlHandler(
      String serviceName,
      int procPtr) throws COMException
   {
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArgUnicodeString(serviceName);
      co.addArg(procPtr);

      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         // The integer answer is the status handle itself, so it is passed through unchanged as h.
         result = co.answerAsInteger();
      }
      int h = result;
      if (COMHResult.b == 0)
      {
         if (h == 0)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }
      }
      
      return h;
   }

   /**
    * Receives one control code per request. Stop and shutdown both report stop pending, notify the
    * listener and report stopped. Interrogate reports running, codes 128 to 255 go to the listener
    * and then running is reported, and pause, continue, parameter change and any other code do
    * nothing. It returns 0 on every path. An Exception reports stopped with
    * ERROR_SERVICE_SPECIFIC_ERROR and code 255, ignores a failure of that report, and ends the
    * process.
    */
   public int Handler(int controlCode)
   {
      try {

         OutputDebugString(Coroutine.s5109(decode("")) + Integer.toString(controlCode, 16));
         // One event object carries the code to whichever branch notifies the listener; it is
         // created before the switch even when no branch uses it.
         Win32ServiceEvent event = new Win32ServiceEvent(this, controlCode);
         
         switch (controlCode)
         {
            case SERVICE_CONTROL_STOP: 
               // Stop pending is reported before the listener is called, so the service manager
               // sees progress while that call is in progress; stopped is reported only after it
               // returns.
               SetServiceStatus(SERVICE_STATE_STOP_PENDING);
               OutputDebugString(Coroutine.s5109(decode("")));
               if (listener != null)
               {
                  listener.OnServiceControlEvent(event);
               }
               SetServiceStatus(SERVICE_STATE_STOPPED);
               break;
            case SERVICE_CONTROL_PAUSE:
               break;
            case SERVICE_CONTROL_CONTINUE:
               break;
            case SERVICE_CONTROL_INTERROGATE:
               // Interrogate asks for the current state; running is reported whatever point the
               // work thread has reached.
               SetServiceStatus(SERVICE_STATE_RUNNING);
               break;
            case SERVICE_CONTROL_SHUTDOWN:
               SetServiceStatus(SERVICE_STATE_STOP_PENDING);
               OutputDebugString(Coroutine.s5109(decode("")));
               if (listener != null)
               {
                  listener.OnServiceControlEvent(event);
               }
               SetServiceStatus(SERVICE_STATE_STOPPED);
               break;
            case SERVICE_CONTROL_PARAMCHANGE:
               break;
            default:
               // For example, code 200 lies within 128 to 255 and goes to the listener, while code
               // 7 matches no case and is ignored.
               if (controlCode >= SERVICE_CONTROL_USER &&
                   controlCode <= SERVICE_CONTROL_USER_MAX)
               {
                  if (listener != null)
                  {
                     listener.OnServiceControlEvent(event);
                  }
                  SetServiceStatus(SERVICE_STATE_RUNNING);
               }
               break;
         }

         return 0;
      }
      catch (Exception e) {
         OutputDebugString(Coroutine.s5109(decode("")) + e);
         OutputDebugString(e);   
         try {
            // Pairing code 255 with ERROR_SERVICE_SPECIFIC_ERROR makes the service manager record
            // a failure rather than a clean stop. A failure of this report is swallowed because
            // the process exits next.
            SetServiceStatus(SERVICE_STATE_STOPPED,
                  ERROR_SERVICE_SPECIFIC_ERROR,
                  ERROR_JAVASERVICE_EXCEPTION);
         }
         catch (Exception ee) {}
         System.exit(0);
         return 0;
      }
   }

   /**
    * Receives the service arguments as a count and a pointer to an array of wide-string pointers,
    * turns them into Java strings, and uses the first as the service name when registering
    * handlerPtr. It then reports start pending, starts run on a new thread with this object and
    * reports running. These arguments do not reach the service method, which gets serviceArgs from
    * main. An Exception is written to debug output and ends the process; the return value is
    * always 0.
    */
   public int ServiceMain(int argc, int argv)
   {
      try {
         // The one-element default keeps args[0] valid when argc is zero or argv is null.
         String[] args = {Coroutine.s5109("")};
         
         if (argc > 0 && argv > 0)
         {
            args = new String[argc];
            for (int i = 0; i < argc; i++)
            {
               // Each array entry is a 4-byte pointer, so entry i sits at argv + 4*i; for argc 2
               // the pointers are read from argv and argv + 4.
               int ptr = Coroutine.intFromPtr(argv + 4*i);
               args[i] = Coroutine.UnicodeStringFromPtr(ptr);
            }
         }
         
         // The handle is stored in a static field so that the handler object, a different
         // instance, reports status with the same handle.
         statusHandle = RegisterServiceCtrlHandler(
            args[0],
            handlerPtr);

         // Start pending is reported before the work thread is started, and running only after the
         // thread has been launched.
         SetServiceStatus(SERVICE_STATE_START_PENDING);
         
         // start for real service work thread
         new Thread(this).start();
         
         OutputDebugString(Coroutine.s5109(decode("")));
         SetServiceStatus(SERVICE_STATE_RUNNING);
      }
      catch (Exception e) {
         OutputDebugString(Coroutine.s5109(decode("")) + e);
         OutputDebugString(e);   
         System.exit(0);
      }
      return 0;
   }


   /**
    * Creates two callback objects, registers each with setCallback using the values 1 and 2 and
    * the stdcall convention, and turns them into native pointers: the first becomes handlerPtr and
    * the second becomes the entry point in the service table. The table, with serviceName as a
    * BSTR, goes to one native call. A caller-side failure is logged with lastError and thrown; a
    * false answer is logged and thrown as a Win32 error.
    */
   void start(String serviceName)
   throws COMException
   {
      JCallback jcb = new Win32Service();
      jcb.setCallback(Coroutine.s5109(decode("")), 1, JCallback.CC_stdcall);
      handlerPtr = jcb.asWin32Callback();
      
      jcb = new Win32Service();
      jcb.setCallback(Coroutine.s5109(decode("")), 2, JCallback.CC_stdcall);
      int serviceMainPtr = jcb.asWin32Callback();
      
      COMBSTR bStrServiceName = new COMBSTR(serviceName);
      // Two 8-byte entries: offset 0 holds the name pointer and offset 4 the entry point, and
      // bytes 8 to 15 form the empty entry that ends the table.
      byte[] table = new byte[8+8];
      
      Coroutine.setDWORDAtOffset(table, bStrServiceName.asPtr(), 0);
      Coroutine.setDWORDAtOffset(table, serviceMainPtr, 4);
      // terminate entry above by NULLs
      // no need to initialize since everything is already 0
      
      ExternalObject tableObj = new ExternalObject(table, table.length);
      
      // The table is wrapped in an ExternalObject, and its value is the address handed to the
      // native call.
      int tablePtr = tableObj.getValue();
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(tablePtr);
      
      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            OutputDebugString(Coroutine.s5109(decode("")) + co.lastError());   
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsBoolean() ? 1 : 0;
      }
      if (result == 0)
      {
         // callee-side error
         COMHResult r = new COMHResult(
               1,    // SEVERITY_ERROR
               COMHResult.FACILITY_WIN32,
               co.lastOsError());
         // The error is written to debug output before it is thrown, so it stays visible even if
         // the caller never reports it.
         OutputDebugString(Coroutine.s5109(decode("")) + r);   
         throw new COMException(r);
      }
   }

   // this runs in a separate thread and is the place for
   // all service work, i.e. the one used in the predefined
   // service Java class.
   public void run()
   {
      // Invokes the stored method on serviceInstance and reports stopped once it returns, so the
      // method's return marks the end of the service. An Exception, including one the method
      // throws, which reflection wraps, reports stopped with code 255 and ends the process.
      try {
         OutputDebugString(Coroutine.s5109(decode("")) + serviceMethod + Coroutine.s5109(decode("")));
         // Wrapping serviceArgs in an Object array passes it as one argument instead of letting
         // reflection spread its elements into separate arguments.
         Object[] actuals = {serviceArgs};
         serviceMethod.invoke(serviceInstance, actuals);
         SetServiceStatus(SERVICE_STATE_STOPPED);
      }
      catch (Exception e) {
         OutputDebugString(Coroutine.s5109(decode("")) + e);
         OutputDebugString(e);   
         try {
            SetServiceStatus(SERVICE_STATE_STOPPED,
                  ERROR_SERVICE_SPECIFIC_ERROR,
                  ERROR_JAVASERVICE_EXCEPTION);
         }
         catch (Exception ee) {}
         System.exit(0);
      }
   }
   
   /**
    * Win32 start types (boot, system, auto, demand, disabled), passed as startType to
    * CreateService.
    */
   public static final int SERVICE_START_BOOT_START    = 0;
   public static final int SERVICE_START_SYSTEM_START  = 1;
   public static final int SERVICE_START_AUTO_START    = 2;
   public static final int SERVICE_START_DEMAND_START  = 3;
   public static final int SERVICE_START_DISABLED      = 4;
   
   /**
    * Closes a handle. Only a caller-side failure throws; the native answer is not examined.
    */
   static void CloseServiceHandle(int h)
   throws COMException
   {
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(h);
      if (co.invoke() != 0)
         throw new COMException(COMHResult.CoroutineError());
   }

   /*
    * Always as SERVICE_WIN32_OWN_PROCESS with error control
    * SERVICE_ERROR_NORMAL; no load order group, tag or
    * dependencies are passed.
    */
   public static void CreateService(
      String machineName,     // null for local machine
      String serviceName,
      String displayName,
      int startType,          // any SERVICE_START_XXX constant
      boolean displayDesktop, // implies SERVICE_INTERACTIVE_PROCESS
      String binaryPath,
      String args,
      String userName,
      String password
      ) throws COMException
   {
      // an interactive service has to run under the LocalSystem account
      if (displayDesktop && userName != null)
      {
         // The check runs before any handle is opened, so rejecting here leaves nothing to close;
         // -2147024809 is the signed 32-bit form of 0x80070057.
         throw new COMException(Coroutine.s5109(decode("")),
                                new COMHResult(-2147024809L),    // E_INVALIDARG
                                null);
      }

      // open service manager
      int GENERIC_WRITE = 0x40000000;
      
      // Opens the service manager on machineName with no database name and write access; a zero
      // handle is thrown as a Win32 error.
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(machineName);
      co.addArgNull();
      co.addArg(GENERIC_WRITE);

      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsInteger();
      }
      int h = result;
      int hService = 0;
      if (COMHResult.b == 0)
      {
         if (h == 0)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }
         
         // create service
         int SERVICE_ALL_ACCESS = 0xF01FF;

         // Arguments follow the Win32 create order: manager handle, name, display name, access,
         // type, start type, error control, command line, load order group, tag, dependencies,
         // account and password.
         co = new Coroutine(Coroutine.s5109(decode("")),
                            Coroutine.s5109(decode("")));
         co.addArg(h);              // handle to the service manager
         co.addArg(serviceName);
         co.addArg(displayName);
         co.addArg(SERVICE_ALL_ACCESS);
         int SERVICE_WIN32_OWN_PROCESS = 0x10;
         int SERVICE_INTERACTIVE_PROCESS = 0x100;
         int serviceType = SERVICE_WIN32_OWN_PROCESS;
         // With displayDesktop the type becomes 0x10 | 0x100, which is 0x110.
         if (displayDesktop)
         {
            serviceType |= SERVICE_INTERACTIVE_PROCESS;
         }
         co.addArg(serviceType);
         co.addArg(startType);
         int SERVICE_ERROR_NORMAL = 1;
         co.addArg(SERVICE_ERROR_NORMAL);
         
         // Builds the single command-line string the service manager stores; args is added only
         // when it is non-null.
         String tmp = binaryPath;
         if (COMHResult.b == 0)
         {
            tmp += (args == null) ? Coroutine.s5109("") : Coroutine.s5109("") + args;
         }
         co.addArg(tmp);          // binary path followed by its arguments
         co.addArgNull();         // load order group
         co.addArgNull();         // tag id
         co.addArgNull();         // dependencies
         co.addArg(userName);     // account the service runs under; null means LocalSystem
         co.addArg(password);
      
         result = co.invoke();
         if (COMHResult.b == 0)
         {
            if (result != 0)  // caller-side error
            {
               // On either failure of the create call the manager handle is closed before
               // throwing.
               CloseServiceHandle(h);
               throw new COMException(COMHResult.CoroutineError());
            }
            result = co.answerAsInteger();
         }
         hService = result;
         if (COMHResult.b == 0)
         {
            if (hService == 0)
            {
               // callee-side error
               COMHResult r = new COMHResult(
                     1,    // SEVERITY_ERROR
                     COMHResult.FACILITY_WIN32,
                     co.lastOsError());
               CloseServiceHandle(h);
               throw new COMException(r);
            }
         }
         
         // The manager handle is closed on success too; the new service handle is closed after it
         // because nothing further is done with it.
         CloseServiceHandle(h);
      }
      CloseServiceHandle(hService);
      if (COMHResult.b != 0)
      {
          COMIUnknown.b = !COMIUnknown.b;
      }
   }
   
   /**
    * Installs a service on the local machine under serviceName, which also serves as its display
    * name. Its command line is built from Coroutine.s5109 values and path, and account and
    * password are null, so a displayDesktop request passes the interactive check in CreateService.
    */
   public static void CreateJavaService(
                  String serviceName,
                  int startType,          // any SERVICE_START_XXX constant
                  boolean displayDesktop, // implies SERVICE_INTERACTIVE_PROCESS
                  String path)
   throws COMException
   {
      CreateService(null, serviceName, serviceName, startType,
             displayDesktop,
             Coroutine.s5109(decode("")),
             Coroutine.s5109(decode("")) + path, null, null);
   }

   /**
    * Opens the service manager on machineName, opens serviceName with full access, asks for its
    * deletion, and closes both handles. Each failure closes the handles opened so far before
    * throwing. A false deletion answer is checked only after both handles are closed; co still
    * refers to the deletion call then, because CloseServiceHandle builds its own Coroutine.
    */
   public static void DeleteService(
      String machineName,
      String serviceName) throws COMException
   {
      int GENERIC_WRITE = 0x40000000;
      int SERVICE_ALL_ACCESS = 0xF01FF;
      
      // open service manager
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(machineName);
      co.addArgNull();
      co.addArg(GENERIC_WRITE);

      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsInteger();
      }
      int h = result;
      boolean b = false;
      if (COMHResult.b == 0)
      {
         if (h == 0)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }

         // obtain service handle
         co = new Coroutine(Coroutine.s5109(decode("")),
                            Coroutine.s5109(decode("")));
         co.addArg(h);
         co.addArg(serviceName);
         co.addArg(SERVICE_ALL_ACCESS);
         
         int result2 = co.invoke();
         if (COMHResult.b == 0)
         {
            if (result2 != 0)  // caller-side error
            {
               CloseServiceHandle(h);
               throw new COMException(COMHResult.CoroutineError());
            }
            result2 = co.answerAsInteger();
         }
         int hService = result2;
         if (COMHResult.b == 0)
         {
            if (hService == 0)
            {
               // callee-side error
               COMHResult r = new COMHResult(
                     1,    // SEVERITY_ERROR
                     COMHResult.FACILITY_WIN32,
                     co.lastOsError());
               CloseServiceHandle(h);
               throw new COMException(r);
            }

            // delete service
            co = new Coroutine(Coroutine.s5109(decode("")),
                               Coroutine.s5109(decode("")));
            co.addArg(hService);
            
            int result3 = co.invoke();
            if (COMHResult.b == 0)
            {
               if (result3 != 0)  // caller-side error
               {
                  CloseServiceHandle(h);
                  CloseServiceHandle(hService);
                  throw new COMException(COMHResult.CoroutineError());
               }
               result3 = co.answerAsBoolean() ? 1 : 0;
            } 
            // b records whether deletion succeeded and stays false if this block is skipped.
            b = result3 != 0;
         }
         // Both handles are closed whether or not the deletion succeeded, before its result is
         // checked.
         CloseServiceHandle(h);
         CloseServiceHandle(hService);
      }
      if (COMHResult.b == 0)
      {
         if (!b)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }
      }
   }
   
   /**
    * Deletes the service on the local machine by passing null as the machine name.
    */
   public static void DeleteService(String serviceName)
   throws COMException
   {
      DeleteService(null, serviceName);
   }
   
   /**
    * Uses the same open sequence as DeleteService, then sends control to the service, and throws
    * after closing both handles if the answer is false. For a service run by this class,
    * SERVICE_CONTROL_STOP reaches Handler as code 1, which reports pending and then stopped.
    */
   public static void ControlService(
      String machineName,
      String serviceName,
      int control) throws COMException
   {
      int GENERIC_WRITE = 0x40000000;
      int SERVICE_ALL_ACCESS = 0xF01FF;
      
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(machineName);
      co.addArgNull();
      co.addArg(GENERIC_WRITE);

      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsInteger();
      }
      int h = result;
      boolean b = false;
      if (COMHResult.b == 0)
      {
         if (h == 0)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }

         // obtain service handle
         co = new Coroutine(Coroutine.s5109(decode("")),
                            Coroutine.s5109(decode("")));
         co.addArg(h);
         co.addArg(serviceName);
         co.addArg(SERVICE_ALL_ACCESS);
         
         int result2 = co.invoke();
         if (COMHResult.b == 0)
         {
            if (result2 != 0)  // caller-side error
            {
               CloseServiceHandle(h);
               throw new COMException(COMHResult.CoroutineError());
            }
            result2 = co.answerAsInteger();
         }
         int hService = result2;
         if (COMHResult.b == 0)
         {
            if (hService == 0)
            {
               // callee-side error
               COMHResult r = new COMHResult(
                     1,    // SEVERITY_ERROR
                     COMHResult.FACILITY_WIN32,
                     co.lastOsError());
               CloseServiceHandle(h);
               throw new COMException(r);
            }

            // request operation
            co = new Coroutine(Coroutine.s5109(decode("")),
                               Coroutine.s5109(decode("")));
            co.addArg(hService);
            co.addArg(control);
            co.addArg(new byte[4]); // not used but needed in call
            
            int result3 = co.invoke();
            if (COMHResult.b == 0)
            {
               if (result3 != 0)  // caller-side error
               {
                  CloseServiceHandle(h);
                  CloseServiceHandle(hService);
                  throw new COMException(COMHResult.CoroutineError());
               }
               result3 = co.answerAsBoolean() ? 1 : 0;
            } 
            b = result3 != 0;
         }
         CloseServiceHandle(h);
         CloseServiceHandle(hService);
      }
      if (COMHResult.b == 0)
      {
         if (!b)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }
      }
   }
   
   /**
    * Uses the same open sequence, then asks for the service's status into a 28-byte block and
    * returns its current state, comparable with the SERVICE_STATE_ constants; a running service
    * gives 4. Failures throw after both handles are closed.
    */
   public static int QueryServiceState(
      String machineName,
      String serviceName) throws COMException
   {
      int GENERIC_WRITE = 0x40000000;
      int SERVICE_ALL_ACCESS = 0xF01FF;
      
      // open service manager
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(machineName);
      co.addArgNull();
      co.addArg(GENERIC_WRITE);

      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsInteger();
      }
      int h = result;
      boolean b = false;
      if (COMHResult.b == 0)
      {
         if (h == 0)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }

         // obtain service handle
         co = new Coroutine(Coroutine.s5109(decode("")),
                            Coroutine.s5109(decode("")));
         co.addArg(h);
         co.addArg(serviceName);
         co.addArg(SERVICE_ALL_ACCESS);
         
         int result2 = co.invoke();
         if (COMHResult.b == 0)
         {
            if (result2 != 0)  // caller-side error
            {
               CloseServiceHandle(h);
               throw new COMException(COMHResult.CoroutineError());
            }
            result2 = co.answerAsInteger();
         }
         int hService = result2;
         if (COMHResult.b == 0)
         {
            if (hService == 0)
            {
               // callee-side error
               COMHResult r = new COMHResult(
                     1,    // SEVERITY_ERROR
                     COMHResult.FACILITY_WIN32,
                     co.lastOsError());
               CloseServiceHandle(h);
               throw new COMException(r);
            }

            // request state
            co = new Coroutine(Coroutine.s5109(decode("")),
                               Coroutine.s5109(decode("")));
            co.addArg(hService);
            byte[] service_status = new byte[28];  // puts output into this array
            co.addArg(service_status);
            
            int result3 = co.invoke();
            if (COMHResult.b == 0)
            {
               if (result3 != 0)  // caller-side error
               {
                  CloseServiceHandle(h);
                  CloseServiceHandle(hService);
                  throw new COMException(COMHResult.CoroutineError());
               }
               result3 = co.answerAsBoolean() ? 1 : 0;
            } 
            b = result3 != 0;
         }
         CloseServiceHandle(h);
         CloseServiceHandle(hService);
      }
      if (COMHResult.b == 0)
      {
         if (!b)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }

         // The 28 bytes are read back through byteArrayFromParameterAt from the status argument,
         // and offset 4 of the block holds the current state.
         byte[] service_status = co.byteArrayFromParameterAt(2, 28);
         return Coroutine.getDWORDAtOffset(service_status, 4);
      }
      return 0;
   }

   /**
    * Sends str with a Coroutine.s5109 suffix as a wide string to a native call. It declares no
    * exceptions and ignores the invoke result, which is why every catch block here can call it.
    */
   public static void OutputDebugString(String str)
   {
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArgUnicodeString(str + Coroutine.s5109(decode("")));
      co.invoke();
   }
   
   /**
    * Prints the stack trace into memory and sends the whole text as one debug string.
    */
   public static void OutputDebugString(Throwable t)
   {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      t.printStackTrace(new PrintStream(bos));
      OutputDebugString(bos.toString());
   }
   
   /**
    * Win32 event log entry types, passed as eventType to ReportEvent.
    */
   public static final int EVENTLOG_EVENT_TYPE_SUCCESS                = 0;
   public static final int EVENTLOG_EVENT_TYPE_ERROR                  = 1;
   public static final int EVENTLOG_EVENT_TYPE_WARNING                = 2;
   public static final int EVENTLOG_EVENT_TYPE_INFORMATION            = 4;
   public static final int EVENTLOG_EVENT_TYPE_AUDIT_SUCCESS          = 8;
   public static final int EVENTLOG_EVENT_TYPE_AUDIT_FAILURE          = 0x10;
   
   // example values for eventID
   public static final int EVENTLOG_EVENT_ID_COROUTINE4JAVA = 1;
   public static final int EVENTLOG_EVENT_ID_JAVA2COM       = 2;
   public static final int EVENTLOG_EVENT_ID_JAVACOMSERVER  = 3;
   public static final int EVENTLOG_EVENT_ID_JAVADDE        = 4;
   public static final int EVENTLOG_EVENT_ID_APPLICATION    = 5;

   /**
    * Opens the event log on serverName for a source given by a Coroutine.s5109 value, writes one
    * entry with text as its only insertion string plus optional raw data, then closes the log.
    * Category is 0 and no user SID is passed. An open or write failure throws; the close result
    * goes into b, which is checked at the end.
    */
   public static void ReportEvent(
      String serverName,      // null for local machine
      int eventType,          // i.e. EVENTLOG_EVENT_TYPE_XXX
      int eventID,            // as you wish
      String text,
      byte[] rawDataBytes
      ) throws COMException
   {
      // open event log handle
      Coroutine co = new Coroutine(Coroutine.s5109(decode("")),
                                   Coroutine.s5109(decode("")));
      co.addArg(serverName);
      co.addArg(Coroutine.s5109(decode("")));

      int result = co.invoke();
      if (COMHResult.b == 0)
      {
         if (result != 0)  // caller-side error
         {
            throw new COMException(COMHResult.CoroutineError());
         }
         result = co.answerAsInteger();
      }
      int h = result;
      boolean b = false;
      if (COMHResult.b == 0)
      {
         if (h == 0)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }

         // Category 0 means the entry has no category.
         int category = 0;

         // A null rawDataBytes gives size 0, and so does an empty array; in both cases no data
         // pointer is passed.
         int dataSize = 0;
         if (COMHResult.b == 0)
         {
            if (rawDataBytes != null)
            {
               dataSize = rawDataBytes.length;
            }

            // write text to log
            co = new Coroutine(Coroutine.s5109(decode("")),
                               Coroutine.s5109(decode("")));
            co.addArg(h);
            co.addArg(eventType);
            co.addArg(category);
            co.addArg(eventID);
            co.addArg(0);                // no user SID
            co.addArg(1);                // only one insertion string
            co.addArg(dataSize);
         }
         // array holding the pointer to the single insertion string
         ExternalObject stringObject = new ExternalObject(text);
         // s is a one-entry array of string pointers; the native side reads text through the
         // pointer stored at offset 0.
         byte[] s = new byte[4];
         Coroutine.setDWORDAtOffset(s, stringObject.getValue(), 0);
         if (COMHResult.b == 0)
         {
            co.addArg(s);

            // With dataSize 0 a null pointer is passed in place of the raw data.
            if (dataSize > 0)
            {
               co.addArg(rawDataBytes);
            }
            else
            {
               co.addArg(0);
            }
         }
         else
         {
            co.addArg(0);
         }

         int result2 = co.invoke();
         if (COMHResult.b == 0)
         {
            if (result2 != 0)  // caller-side error
            {
               throw new COMException(COMHResult.CoroutineError());
            }
            result2 = co.answerAsBoolean() ? 1 : 0;
         } 
         b = result2 != 0;
         if (COMHResult.b == 0)
         {
            if (!b)
            {
               // callee-side error
               COMHResult r = new COMHResult(
                     1,    // SEVERITY_ERROR
                     COMHResult.FACILITY_WIN32,
                     co.lastOsError());
               throw new COMException(r);
            }

            // close log
            co = new Coroutine(Coroutine.s5109(decode("")),
                               Coroutine.s5109(decode("")));
            co.addArg(h);
            
            // The log is closed only after a successful write, and the close result replaces b.
            int result3 = co.invoke();
            if (COMHResult.b == 0)
            {
               if (result3 != 0)  // caller-side error
               {
                  throw new COMException(COMHResult.CoroutineError());
               }
               result3 = co.answerAsBoolean() ? 1 : 0;
            } 
            b = result3 != 0;
         }
      }
      if (COMHResult.b == 0)
      {
         if (!b)
         {
            // callee-side error
            COMHResult r = new COMHResult(
                  1,    // SEVERITY_ERROR
                  COMHResult.FACILITY_WIN32,
                  co.lastOsError());
            throw new COMException(r);
         }
      }
   }
   
   /**
    * Error entries on the local machine, without or with raw data.
    */
   public static void ReportError(int eventID, String text)
   throws COMException
   {
      ReportEvent(null, EVENTLOG_EVENT_TYPE_ERROR, eventID, text, null);
   }
   
   public static void ReportError(int eventID, String text, byte[] rawDataBytes)
   throws COMException
   {
      ReportEvent(null, EVENTLOG_EVENT_TYPE_ERROR, eventID, text, rawDataBytes);
   }
   
   /**
    * The single insertion string is optionalMessage, a separator and the full stack trace.
    */
   public static void ReportJavaException(int eventID, String optionalMessage, Throwable t)
   throws COMException
   {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      t.printStackTrace(new PrintStream(bos));
      ReportEvent(null, EVENTLOG_EVENT_TYPE_ERROR, eventID,
                  optionalMessage + Coroutine.s5109(decode("")) + bos.toString(), null);
   }
   
   /**
    * Information entries on the local machine, without or with raw data.
    */
   public static void ReportInformation(int eventID, String text)
   throws COMException
   {
      ReportEvent(null, EVENTLOG_EVENT_TYPE_INFORMATION, eventID, text, null);
   }

   public static void ReportInformation(int eventID, String text, byte[] rawDataBytes)
   throws COMException
   {
      ReportEvent(null, EVENTLOG_EVENT_TYPE_INFORMATION, eventID, text, rawDataBytes);
   }

   public static void ReportWarning(int eventID, String text)
   throws COMException
   {
      ReportEvent(null, EVENTLOG_EVENT_TYPE_WARNING, eventID, text, null);
   }

   /**
    * Expects args[0] to be a fully qualified class name, which is also used as the service name;
    * the remaining arguments go to the service method. Each argument is written to debug output
    * with its index. A missing or empty class name, an unknown class, a missing method or a failed
    * construction ends in the catch block.
    */
   public static void main(String[] args)
   {
      try {
         String prefix = Coroutine.s5109(decode(""));
         String prefixPart = (args.length > 0) ? args[0] : Coroutine.s5109("");
         OutputDebugString(prefix + prefixPart);
         
         for (int i = 0; i < args.length; i++)
         {
            OutputDebugString(Coroutine.s5109(decode("")) + i + Coroutine.s5109("") + args[i]);
         }
         
         // For example, with no arguments or "" as the first, an Exception is thrown before any
         // class is loaded.
         if (args.length == 0 || args[0].length() == 0)
         {
            throw new Exception(Coroutine.s5109(decode("")));
         }
         serviceClass = Class.forName(args[0]);
         // The parameter type for the lookup is loaded on first use and cached in
         // stringArrayClass.
         Class stringArrayType = stringArrayClass;
         if (COMHResult.b == 0) {
            if (stringArrayType == null) {
               stringArrayType = loadClass(decode(""));
               stringArrayClass = stringArrayType;
            }
         }
         Class[] argTypes = new Class[1];
         argTypes[0] = stringArrayType;
         // getDeclaredMethod searches only serviceClass itself, not its superclasses, and needs a
         // method whose sole parameter is exactly that type.
         serviceMethod = serviceClass.getDeclaredMethod(Coroutine.s5109(decode("")),
                  argTypes);
         // newInstance needs a no-argument constructor; a failure here lands in the outer catch.
         serviceInstance = serviceClass.newInstance();
         
         // setup event listener (optional), when not implemented
         // assign null to Win32Service.listener
         try
         {
            // For a class that does not implement the interface, the cast throws a
            // ClassCastException, which is caught and leaves listener null.
            listener = (Win32ServiceEventListener) serviceInstance; 
         }
         catch (Exception e)
         {
            listener = null;
         }
         
         // For example, args {"pkg.Svc","a","b"} gives serviceArgs {"a","b"}, and a single
         // argument gives an empty array, never null.
         serviceArgs = new String[(args.length > 1) ? (args.length-1) : 0];
         if (COMHResult.b == 0) {
            if (args.length > 1) {
               for (int i = 0; i < args.length-1; i++)
               {
                  serviceArgs[i] = args[i + 1];
               }
            }
         }
         // start is called on a fresh object, because everything the callbacks need is already in
         // static fields.
         Win32Service service = new Win32Service();
         service.start(args[0]);  // the class name doubles as the service name
      }
      catch (Exception e) {
         try {
            // Reports to the event log with the JAVACOMSERVER id. A failure of that report is
            // ignored so that debug output and exit still happen.
            ReportJavaException(EVENTLOG_EVENT_ID_JAVACOMSERVER,
                  Coroutine.s5109(decode("")), e);
         }
         catch (Exception ee) {}
         OutputDebugString(Coroutine.s5109(decode("")) + e);
         OutputDebugString(e);   
         System.exit(0);
      }
   }
   
   /**
    * Cache for the method parameter type, filled on first use in main.
    */
   static Class stringArrayClass = null;

   /**
    * Wraps Class.forName, turning the checked ClassNotFoundException into a NoClassDefFoundError
    * with the same message so callers need not declare it.
    */
   static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
   
   // decodes the XOR-obfuscated string constants
   private static String decode(String s)
   {
      // Each character is XORed with one of five key values picked by its position modulo 5, so
      // characters 0, 5 and 10 share the first key; applying the same keys again restores the
      // input.
      char[] ret = s.toCharArray();
      int i = 0;
      do
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 50;
               break;
            case 1:
               key = 15;
               break;
            case 2:
               key = 40;
               break;
            case 3:
               key = 119;
               break;
            default:
               key = 108;
               break;
         }
         ret[i] = (char) (ret[i] ^ key);
         i++;
      }
      while (i < ret.length);
      return new String(ret);
   }

}
