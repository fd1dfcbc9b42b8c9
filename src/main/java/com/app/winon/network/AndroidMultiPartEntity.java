package com.app.winon.network;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * The multipart body that NetworkTask posts; callers add their parts with addPart.
 */
public class AndroidMultiPartEntity extends MultipartEntity {
}
