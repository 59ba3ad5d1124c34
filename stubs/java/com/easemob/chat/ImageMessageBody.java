/* Stand-in for the Easemob chat SDK's ImageMessageBody: an image message's body; nothing here reads its file. */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    public ImageMessageBody(File file) {
    }
}
