/*
 * Holds the credential used when talking to a printer; instances come only from Builder or the
 * companion factory, because the constructor is private.
 */
package com.obvovan.sdk.lmprinter

/**
 * 與印表機通訊時使用的認證資訊。
 */
data class ChannelCredential private constructor(

  internal var password: String?,
  internal val type: Type
) {

  enum class Type {
    PrinterAdminPassword
  }

  companion object {

    /**
     * 構造印表機密碼模型
     */
    fun printerAdminPassword(password: String): ChannelCredential {
      return ChannelCredential.Builder().password(password).build()
    }
  }

  class Builder {

    var password: String? = null
      private set
    var type = Type.PrinterAdminPassword
      private set

    fun password(password: String): Builder {

      this.password = password

      return this
    }

    fun type(type: Type): Builder {

      this.type = type

      return this
    }

    fun build(): ChannelCredential {

      // An unset password stays null, and the type defaults to PrinterAdminPassword.
      return ChannelCredential(password, type)
    }
  }
}
