/*
 * Keeps one TCP connection to the server inside a foreground Android service, logs in on each
 * connect, and turns each framed reply into an in-app broadcast. Bound clients use the AIDL binder
 * to start or stop the reader thread and to queue outgoing packets. The reader thread runs
 * SocketConnect, then loops reading a 28-byte header and a body, and hands each packet to
 * ActivityMessage. Writes go through a single-thread executor, while a handler carries restart
 * requests and retry toasts back from the worker threads. The socket, streams, connect flag, reply
 * action and retry counter are shared by the reader, the sender and the handler.
 */
package pririmex.ElbisTabKor;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketService extends Service implements Runnable {
    private volatile boolean  bServerConnect;   // 서버 접속을 계속 시도할지 저장하는 변수
    private Thread    readerThread = null;      // 수신 스레드
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor(); // 전송 순서 보장용
    private Socket            socket = null;    // 소켓 클래스 인스턴스
    private DataInputStream     in = null;      // 데이터를 읽어 들이기 위한 스트림 선언
    private DataOutputStream   out = null;     // 데이터를 보내기 위한 스트림 선언
    public  static int       Index = 0;
    /**
     * Broadcast action for the next reply. DataSend replaces it, and a 101 or 179 reply sets it
     * back to the main screen's action.
     */
    private String    RECVINTENT = "pririmex.ElbisTabKor.MAIN";

    private final ISocketAidl.Stub binder = new ISocketAidl.Stub() {

        @Override
        public void DataSend(SendPacket sPacket, String recvIntent) throws RemoteException {
            // A "GPS" send keeps the current action, so its replies go to whichever screen made
            // the last request.
            if(recvIntent.compareTo("GPS") != 0) {
                RECVINTENT = recvIntent;
            }
            Send(sPacket);
        }

        @Override
        public void StartThread() throws RemoteException {
            StartService();
        }

        @Override
        public void StopThread() throws RemoteException {
            StopService();
        }
    };


    /**
     * Failed connect attempts in the current SocketConnect run. SocketConnect resets it to 0, and
     * the handler raises it on each message 2.
     */
    int nReConnectCount = 0;
    /**
     * Handler created with the service, so its messages run on that thread, not on the reader or
     * sender thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if( msg.what == 1 ) {
                // Message 1 is the delayed restart posted by run after an exception.
                StartService();
            }
            else if( msg.what == 2 )
            {
                // When message 2 arrives with the count already at 10, the count becomes 11 and
                // the connect flag is cleared. The SocketConnect loop then ends and returns false,
                // and no further message 2 is posted because the count is past 10.
                if( nReConnectCount >= 10)
                {
                    nReConnectCount++;
                    bServerConnect = false;
                    Toast.makeText(SocketService.this, "프로그램 종료 후 인터넷을 확인 후 연결해주세요.", Toast.LENGTH_LONG).show();
                }
                else {
                    nReConnectCount++;
                    Toast.makeText(SocketService.this, "재접속 카운트" + nReConnectCount + "회", Toast.LENGTH_SHORT).show();
                }
            }
            else if( msg.what == -99 ) {
                Util.NotifyMessage(SocketService.this, "오류", "소켓  스레드 오류. 재 접속하여 주시기 바랍니다");
            }
        }
    };


    public synchronized void StartService() {
        // Cancels any pending delayed restart so a manual start does not also trigger a second
        // one.
        handler.removeMessages(1);
        bServerConnect = true;
        // If a reader is still alive, only the flag is set, so two readers never share the
        // streams.
        if (readerThread != null && readerThread.isAlive()) {
            return;
        }
        readerThread = new Thread(this);
        readerThread.start();
    }

    public void StopService() {
        // Clearing the flag before closing the socket lets the reader's failed read end without
        // posting another restart.
        handler.removeMessages(1);
        bServerConnect = false;
        SocketDisConnect();
    }

    @Override
    public void run() {
        // SocketConnect blocks until logged in or until retries are given up; false ends the
        // thread without reading.
        if (SocketConnect()) {
            try {
                while (true) {
                    handler.removeMessages(1);
                    byte[] mybytearray = new byte[28];

                    int InputData = 0;
                    int headerSize = 0;
                    // read may return fewer bytes than asked, so it loops until all 28 header
                    // bytes arrive or the stream ends.
                    while (headerSize < 28) {
                        InputData = in.read(mybytearray, headerSize, 28 - headerSize);
                        if (InputData == -1) {
                            break;
                        }
                        headerSize += InputData;
                    }
                    // End of stream leaves the loop and ends the thread without scheduling a
                    // reconnect; only an exception reaches the restart below.
                    if (InputData == -1) {
                        break;
                    }
                    RecvPacket recvPacket = new RecvPacket();
                    if (HeaderParsing(mybytearray, recvPacket)) {
                        // Sub-type 102 and header-only packets skip body reading and carry no
                        // COMMAND.
                        if( recvPacket.PACKET_SIZE > 28 && recvPacket.SUB_TYPE != 102) {
                            byte[] bytecommand = new byte[recvPacket.PACKET_SIZE];
                            int     commandSize = 0;

                            // Every body except sub-type 101 starts with two 4-byte keys, read as
                            // DecKey then catchKey, followed by PACKET_SIZE - 36 encrypted bytes.
                            // For example, PACKET_SIZE 100 gives 72 body bytes.
                            if( recvPacket.PACKET_SIZE > 28 && recvPacket.SUB_TYPE != 101 ) {
                                byte[] catchKey = new byte[4];
                                byte[] DecKey = new byte[4];
                                in.readFully(DecKey);
                                in.readFully(catchKey);

                                int catchKey1 = byte2Int(catchKey);
                                int catchKey2 = byte2Int(DecKey);

                                while (commandSize < (recvPacket.PACKET_SIZE-36)) {
                                    InputData = in.read(bytecommand, commandSize, recvPacket.PACKET_SIZE - 36 - commandSize);
                                    if (InputData == -1) {
                                        break;
                                    }
                                    commandSize += InputData;
                                }
                                if (InputData == -1) {
                                    break;
                                }
                                // The DecKey value seeds the keystream, and the output length is
                                // catchKey XOR DecKey. The string is then built from only the
                                // commandSize bytes actually read.
                                bytecommand = midas(catchKey2, bytecommand, catchKey1 ^ catchKey2);
                                recvPacket.COMMAND = new String(bytecommand, 0, commandSize, "ksc5601");
                            }
                            else {
                                // Sub-type 101 sends a plain body of PACKET_SIZE - 28 bytes with
                                // no keys.
                                while (commandSize < (recvPacket.PACKET_SIZE-28)) {
                                    InputData = in.read(bytecommand, commandSize, recvPacket.PACKET_SIZE - 28 - commandSize);
                                    if (InputData == -1) {
                                        break;
                                    }
                                    commandSize += InputData;
                                }
                                if (InputData == -1) {
                                    break;
                                }
                                recvPacket.COMMAND = new String(bytecommand, 0, commandSize, "ksc5601");
                            }
                        }
                        ActivityMessage(recvPacket);
                    }
                }
            } catch (Exception e) {
                // A read or parse failure, including one caused by StopService closing the socket,
                // schedules a restart in 5 seconds only while the connect flag is still set and
                // ccCode parses to a number above 0.
                if (bServerConnect && Util.ParseInt(DATA.UserInfo.ccCode.trim(), 0) > 0) {
                    handler.sendEmptyMessageDelayed(1, 5000);
                }
            }
        }
    }

    private void ActivityMessage(RecvPacket recvPacket) {
        // Sub-type 102 packets are consumed here and never broadcast.
        if( recvPacket.SUB_TYPE == 102)
        {
            return;
        }

        String target = this.RECVINTENT;
        // A 501 push is the main screen's, whatever the last request's action was.
        if (recvPacket.SUB_TYPE == 501) {
            target = "pririmex.ElbisTabKor.MAIN";
        }
        // An empty action means no receiver, so the packet is dropped.
        if (target.length() <= 0) {
            return;
        }

        if (recvPacket.SUB_TYPE == 101 || recvPacket.SUB_TYPE == 179) {
            RECVINTENT = "pririmex.ElbisTabKor.MAIN";
            target = RECVINTENT;
        }
        Intent sendIntent = new Intent(target);
        // Limiting the broadcast to this package keeps other apps from receiving the packet.
        sendIntent.setPackage(getPackageName());
        sendIntent.putExtra("DATA", recvPacket);
        sendBroadcast(sendIntent);
    }

    // 선형 합동 생성기 키스트림으로 데이터를 XOR 복호화
    private byte[] midas(int key, byte[] data, int size) {
        // Each step multiplies the state by 214013 and adds 2531011, working in int arithmetic so
        // overflow wraps. Bits 16 to 23 of the new state become the byte XORed with the data byte
        // at the same index. size sets the output length and must not exceed data.length, or
        // indexing throws.
        long curState;
        int tempKey = key;
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            curState = tempKey;
            tempKey = 214013;
            tempKey *= curState & 0xffffffffL;
            tempKey += 2531011;

            byte temp = (byte) (tempKey >> 16);
            temp = (byte) (temp & 0x7fff);
            result[i] = (byte) (data[i] ^ temp);
        }
        return result;
    }


    public boolean SocketConnect() {
        nReConnectCount = 0;
        // Retries until a connect and login send succeed, or until the flag is cleared by
        // StopService or by the handler after about ten failures.
        while (bServerConnect) {
            // Closes any previous socket first, so a retry never leaves the old streams open.
            SocketDisConnect();
            InetSocketAddress dest = null;
            try {
                dest = new InetSocketAddress(DEFINE.SERVER_IP, DEFINE.SERVER_PORT);
                socket = new Socket();

                // Waits at most 10 seconds for the TCP connect.
                socket.connect(dest, 10000);
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());

                SendPacket sPacket = new SendPacket();
                // Login packet: type and sub-type 101, then user ID, password, the fixed string
                // "100" and the device model, ending with a row delimiter.
                sPacket.AddType(101, 101);
                if( !DEFINE.autoLogin ) {
                    String str;
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                    // Stored credentials are converted by HangulToEnglish.split, AES-decoded with
                    // a fixed key, and stripped of Unicode separator characters at both ends.
                    str = AES256Cipher.AES_Decode(HangulToEnglish.split(pref.getString("SeedUn", "")), "YOUR_32_BYTE_AES256_KEY_HERE_000");
                    str = str.replaceAll("(^\\p{Z}+|\\p{Z}+$)", "");
                    sPacket.AddString(str);
                    str = AES256Cipher.AES_Decode(HangulToEnglish.split(pref.getString("SeedPw", "")), "YOUR_32_BYTE_AES256_KEY_HERE_000");
                    str = str.replaceAll("(^\\p{Z}+|\\p{Z}+$)", "");
                    sPacket.AddString(str);
                }
                else {
                    sPacket.AddString(DEFINE.ID);
                    sPacket.AddString(DEFINE.PASS);
                }

                sPacket.AddString("100");
                sPacket.AddString(Build.MODEL);
                sPacket.AddRowDelimiter();
                sPacket.Commit();
                // Returning true after queueing the login means success is judged by the connect
                // alone. The server's 101 reply arrives later through the reader loop.
                Send(sPacket);
                return true;
            } catch (Exception exception) {
                Log.d("ERROR", "SOCKET Connect");
            }

            try {
                Thread.sleep(3000);
            } catch (Exception e) {
            }
            // The count is raised on the handler's thread, so this check sees the value only after
            // earlier messages have been handled.
            if (nReConnectCount <= 10) {
                handler.sendEmptyMessage(2);
            }
        }
        return false;
    }

    public void SocketDisConnect() {
        try {
            // Each stream and the socket are nulled after closing, so a later Send or disconnect
            // sees them as absent.
            if( out != null ) {
                out.close();                       // 출력 스트림 종료
                out = null;
            }
            if( in != null ) {
                in.close();                       // 입력 스트림 종료
                in = null;
            }
            if( socket != null ) {
                socket.close();                    // 소켓 닫기
                socket = null;
            }
        } catch (Exception e) {}
    }


    public void Send(final SendPacket sPacket) {
        try {
            // A single worker thread writes packets one at a time in the order they were queued,
            // off the caller's thread. It uses whatever stream is current when the task runs, and
            // a missing or closed stream only prints an error.
            sendExecutor.execute(new Runnable() {
                public void run() {
                    try {
                        out.write(sPacket.GetData(), 0, sPacket.GetPacketSize());
                        out.flush();
                    } catch (Exception e1) {
                        System.out.println("catch error");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public boolean HeaderParsing(byte[] nData, RecvPacket recvPacket) {
        byte bHead[] = new byte[4];
        int IntArray[] = new int[6];
        int Index = 0;

        for (int i = 0; i < 4; i++) {
            bHead[i] = nData[i];
        }

        String strHead = new String(bHead);
        // A header that does not start with the four bytes "SISD" is rejected, and the reader then
        // skips the packet.
        if (strHead.equals("SISD")) {
            recvPacket.HEAD = strHead;
        } else {
            return false;
        }

        // The six 4-byte fields after the head are assembled with the low byte first, then passed
        // through Util.htonl before being stored.
        for (int i = 4; i < 28; ) {
            IntArray[Index] = nData[i++] & 0xff;
            IntArray[Index] += ((nData[i++] & 0xff) << 8);
            IntArray[Index] += ((nData[i++] & 0xff) << 16);
            IntArray[Index] += ((nData[i++] & 0xff) << 24);
            IntArray[Index] = Util.htonl(IntArray[Index]);
            Index++;
        }
        recvPacket.PACKET_SIZE = IntArray[0];
        recvPacket.TYPE = IntArray[1];
        recvPacket.SUB_TYPE = IntArray[2];
        recvPacket.ERROR = IntArray[3];
        recvPacket.NROW = IntArray[4];
        recvPacket.MSG_TYPE = IntArray[5];

        return true;
    }

    /**
     * Joins four bytes with the low byte first. For example, {0x01, 0x02, 0x00, 0x00} gives 0x0201
     * = 513.
     */
    public static int byte2Int(byte[] bytes) {
        int n = bytes[0] & 0xff;
        n |= ((int) bytes[1] & 0xff) << 8;
        n |= ((int) bytes[2] & 0xff) << 16;
        n |= ((int) bytes[3] & 0xff) << 24;
        return n;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        StopService();
        // The executor is shut down only after the socket is closed, so queued writes that run
        // afterwards fail inside their own catch.
        sendExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed, the service leaves the foreground and stops itself,
        // which leads to onDestroy and the disconnect.
        stopForeground(true);
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android 8.0 the notification needs a channel, taken here from a string resource.
        // Older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, new NotificationCompat.Builder(this, getString(R.string.foreground_notification_channel_id))
                    .setSmallIcon(R.drawable.icon)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setContentTitle(getString(R.string.app_name) + " 실행 중").build()
            );
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.icon);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            builder.setContentTitle(getString(R.string.app_name) + " 실행 중");
            startForeground(1, builder.getNotification());
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // client has to start it again.
        return Service.START_NOT_STICKY;
    }
}
