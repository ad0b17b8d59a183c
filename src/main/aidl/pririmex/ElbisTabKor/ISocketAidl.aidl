package pririmex.ElbisTabKor;

import pririmex.ElbisTabKor.SendPacket;

interface ISocketAidl {
    void DataSend(in SendPacket sPacket, String recvIntent);
    void StartThread();
    void StopThread();
}
