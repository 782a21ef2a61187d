package android.support.v4.g.a;

import android.support.v4.d.StringUtils;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;

import java.io.File;

/**
 * Uploads a local file by SFTP (password sign-in) into a folder on the host, made if missing,
 * under the file's own name, on a background thread. The host is "host" or "host:port" (port 22
 * by default). The monitor follows the transfer; a failure is only logged.
 */
public class SftpUpload {

	public SftpUpload(final String host, final String user, final String password, final String folder,
			final String localPath, final SftpProgressMonitor monitor) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Session session = null;
				try {
					final int colon = host.lastIndexOf(':');
					session = new JSch().getSession(user, colon < 0 ? host : host.substring(0, colon),
							colon < 0 ? 22 : Integer.parseInt(host.substring(colon + 1)));
					session.setPassword(password);
					session.setConfig("StrictHostKeyChecking", "no");
					session.connect(30000);
					final ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
					sftp.connect(30000);
					if (folder.startsWith("/"))
						sftp.cd("/");
					for (final String part : folder.split("/")) {
						if (part.length() == 0)
							continue;
						try {
							sftp.cd(part);
						} catch (final SftpException missing) {
							try {
								sftp.mkdir(part);
							} catch (final SftpException madeMeanwhile) {
								// another upload made it a moment ago: the cd below finds it
							}
							sftp.cd(part);
						}
					}
					sftp.put(localPath, new File(localPath).getName(), monitor);
					sftp.disconnect();
				} catch (final Exception e) {
					StringUtils.log(e);
				} finally {
					if (session != null)
						session.disconnect();
				}
			}
		}).start();
	}
}
