// Stand-in for the Tencent X5 (TBS) SDK's ConsoleMessage: a page's console line. Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();
}
