/*
 * Empty class: an instance exposes no values from a reply.
 */
package com.melnolio.www.app.net.response;

public class UploaduploadVideoResponse {
}
