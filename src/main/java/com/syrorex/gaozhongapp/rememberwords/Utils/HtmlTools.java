/*
 * Wraps text in heading or paragraph tags, and turns paragraphs that hold one word into clickable
 * spans. string2Html splits the raw markup on whitespace and keeps each paragraph-tagged token's
 * trimmed text that lies between its first '>' and its last '<'. It then replaces each exact
 * <p>word</p> with an anchor whose href is the word prefixed by @_@.
 */
package com.syrorex.gaozhongapp.rememberwords.Utils;

import android.util.Log;

import java.util.ArrayList;

public class HtmlTools {

    public static String stringToTitle(String text) {

        return "<h1>"+text+"</h1>";

    }

    public static String stringToTitle2(String text) {

        return "<h2>"+text+"</h2>";

    }

    public static String stringToChinese(String text) {

        return "<p>"+text+"</p>";

    }

    public static String string2Html(String html){
        Log.e("wyt","content:"+html);
        String replace = html.replace("<p>", "");
        String replace1 = replace.replace("</p>", "");

        String[] split = replace1.split("\\s+");
        StringBuilder stringBuilder = new StringBuilder();
        for (int j=0;j<split.length;j++){
            stringBuilder.append(split[j]);
            stringBuilder.append(" ");
        }

        String s = stringBuilder.toString();
        String check = s.trim();
        ArrayList<String> listword = new ArrayList<>();

        String[] split1 = html.split("\\s+");
        for (int j = 0;j<split1.length;j++){
            Log.e("cyf", split1[j]);
            if (split1[j].contains("<p>")||split1[j].contains("</p>")){
                String word = split1[j];
                // Example: the token <p>apple</p> gives indexOf('>') = 2 and lastIndexOf('<') = 8,
                // so the substring from 3 to 8 is apple.
                int i = word.indexOf(">");
                int i1 = word.lastIndexOf("<");
                // 标签内容被空白拆开时，片段中没有完整的标签对
                if (i1 > i) {
                    String substring = word.substring(i + 1, i1);
                    if (substring.trim().length()>0){
                        listword.add(substring.trim());
                    }
                }
            }
        }

        // 把单个 <p>词</p> 换成可点击的链接
        for (int i = 0 ;i < listword.size();i++){

            // A word that appears twice is replaced everywhere on its first pass, because replace
            // changes every occurrence; for the repeat, contains then fails and nothing happens.
            if (html.contains("<p>"+listword.get(i)+"</p>")){
                String replaceStr = "<span class=\"colo\">" +
                        "<a href=\"@_@" +listword.get(i)+
                        "\">"+listword.get(i)
                        +"</a></span>";

                html = html.replace("<p>"+listword.get(i)+"</p>",replaceStr);
            }
        }

        Log.e("wyt","html:"+html);
        return html;

    }



}
