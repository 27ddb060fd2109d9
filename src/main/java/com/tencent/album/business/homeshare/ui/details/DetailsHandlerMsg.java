/*
 * Message.what codes, 16 to 20, used by the photo details handler; getCodeValue returns each code.
 */
package com.tencent.album.business.homeshare.ui.details;

public enum DetailsHandlerMsg
{
  UPDATE(16),  VIEW_ORIGINAL(17),  DELETE(18),  SAVE(19),  SHARE(20);
  
  private int codeValue;
  
  private DetailsHandlerMsg(int code)
  {
    this.codeValue = code;
  }
  
  public int getCodeValue()
  {
    return this.codeValue;
  }
}
