package com.welvilio.expansion.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.welvilio.gsys.Utils;

/**
 * Expansion file downloader service; supplies the public key, the salt and
 * the alarm receiver class.
 */
public class PipeDownloaderService extends DownloaderService {

    @Override
    public String getPublicKey() {
        return Utils.GetRsaKey();
    }

    @Override
    public byte[] getSALT() {
        return Utils.GetSalt();
    }

    /**
     * The library directs its retry alarm to this class, and that receiver restarts this service.
     */
    @Override
    public String getAlarmReceiverClassName() {
        return PipeAlarmReceiver.class.getName();
    }
}
