package com.brilelix.driver.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brilelix.driver.service.SocketBinder;

final class MainServiceConnection implements ServiceConnection {
    transient final Act_Main owner;

    MainServiceConnection(final Act_Main activity) {
        owner = activity;
    }

    @Override
    public void onServiceConnected(final ComponentName name,
                                   final IBinder service) {
        // The socket reference is stored before pollTask runs, since that task uses it.
        // Removing first avoids a second queued copy.
        owner.socketService = ((SocketBinder) service).getSocket();
        owner.handler.removeCallbacks(owner.pollTask);
        owner.handler.post(owner.pollTask);
        owner.requestAvatar();
    }

    /**
     * The last socket reference is left in place after a disconnect.
     */
    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }
}
