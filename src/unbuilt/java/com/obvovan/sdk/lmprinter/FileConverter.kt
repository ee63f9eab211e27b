/*
 * Unzips PDZ archives into a work directory and reports the extracted file paths, an error code
 * and the logs gathered. convertPDZtoPD3 runs unzipPDZFile on each input in order, merging logs
 * and paths. It stops at the first result that is not NoError and returns an empty path list. PD3
 * and other non-PDZ files pass through as their own path without extraction, while the entries of
 * PDZ files are written under workPath. Error ids are BaseID plus an offset.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.Logging
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

class FileConverter  {

  companion object {

    private val BaseID = 30200

    val baseID: Int
      get() = BaseID


    @Throws(Exception::class)
    fun convertPDZtoPD3(pdzFilePaths: List<String>, workPath: String): Result {
      val filePaths: MutableList<String> = mutableListOf()
      val logs: MutableList<Log> = mutableListOf()

      // Logs accumulate across files, so the result for a failing file still carries the logs of
      // the files before it.
      pdzFilePaths.forEach { filePath ->
        val file = File(filePath)
        val methodName = Logging.getCurrentMethodName()

        unzipPDZFile(file, workPath, methodName).apply {
          logs.addAll(this.logs)

          if (this.errorCode != ErrorCode.NoError) {
            return Result(filePaths = mutableListOf(), errorCode = this.errorCode, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
          }
          filePaths.addAll(this.filePaths)
        }
      }

      return Result(filePaths = filePaths, errorCode = ErrorCode.NoError, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
    }

    @Throws(Exception::class)
    private fun unzipPDZFile(file: File, workPath: String, methodName: String): Result {

      /* 準備資料,錯誤代碼 */
      val workPathFile  = File(workPath)
      val logs: MutableList<Log> = mutableListOf()
      val filePaths: MutableList<String> = mutableListOf()

      /* 是否有檔案? */
      if (!file.exists()) {
        val log = Logging.makeLocalLog(Log.Level.Error,"File not found: ${file.path}", ErrorCode.FileNotFound.id, methodName, Logging.getCurrentFileName(), Logging.getCurrentLine())
        logs.add(log)
        return Result(filePaths = mutableListOf(), errorCode = ErrorCode.FileNotFound, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
      }
      /*  不是pdz檔 */
      if (file.extension.equals("pd3", ignoreCase = true)){
        val log =  Logging.makeLocalLog(Log.Level.Notice,"Do not convert: ${file.path}", ErrorCode.FileNotFound.id, methodName, Logging.getCurrentFileName() , Logging.getCurrentLine())
        logs.add(log)
        return Result(filePaths = listOf(file.path), errorCode= ErrorCode.NoError,logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
      }
      // Any other extension is also passed through with NoError, so the error code stays NoError
      // and only the Warning log marks it.
      if (!file.extension.equals("pdz", ignoreCase = true)) {
        val log = Logging.makeLocalLog(Log.Level.Warning,"Not a pdz file: ${file.path}", ErrorCode.FileNotFound.id,methodName,Logging.getCurrentFileName() , Logging.getCurrentLine())
        logs.add(log)
        return Result(filePaths = listOf(file.path), errorCode= ErrorCode.NoError, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
      }
      try{
        // mkdirs is attempted only when the directory is missing; its failure, or a
        // SecurityException from these checks, yields IOError.
        if (!workPathFile.exists() && !workPathFile.mkdirs() ) {
          val log = Logging.makeLocalLog(Log.Level.Error, "Fail to make dir: ${workPathFile.path}", ErrorCode.FileNotFound.id, methodName, Logging.getCurrentFileName(), Logging.getCurrentLine())
        logs.add(log)
        return Result(filePaths = mutableListOf(), errorCode = ErrorCode.IOError, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
        }
        }catch( s: SecurityException){
          val log = Logging.makeLocalLog(Log.Level.Error,"Fail to make dir: ${workPathFile.path} : ${ s.message }", ErrorCode.FileNotFound.id, methodName,Logging.getCurrentFileName(), Logging.getCurrentLine())
          logs.add(log)
          return Result(filePaths = mutableListOf(), errorCode = ErrorCode.IOError, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
      }
      /* 開始Unzip */
      try {
        val zipInputStream = ZipInputStream(BufferedInputStream(FileInputStream(file)))
        var entry = zipInputStream.getNextEntry()

        while (entry != null) {
          // Both sides are canonicalized and the separator is appended. With workPath /w, an entry
          // ../x resolves to /x, and a sibling path /w2/x does not match the prefix /w/, so either
          // case throws.
          val canonicalDestinationPath: String = workPathFile.getCanonicalPath()
          val source: String = File(workPath, entry.name).getCanonicalPath()
          // The entry must resolve to a path inside the output directory
          if (!source.startsWith(canonicalDestinationPath + File.separator)) {
            // This is a plain Exception, not an IOException, so it escapes the catch below and
            // propagates out of convertPDZtoPD3.
            throw Exception(String.format("Found Zip Path Traversal Vulnerability with %s", source))
          }

          // The output path joins workPath and the raw entry name, and the same string is recorded
          // in filePaths.
          val unzipFilePath = "$workPath/${entry.name}"
          val bufferedOutputStream = BufferedOutputStream(FileOutputStream(unzipFilePath))

          // read returns bytes of the current entry only, and -1 at its end, so each run of this
          // loop copies exactly one entry.
          var oneChar: Int = zipInputStream.read()

          while (oneChar != -1) {
            bufferedOutputStream.write(oneChar)
            oneChar = zipInputStream.read()
          }

          zipInputStream.closeEntry()
          bufferedOutputStream.close()

          filePaths.add(unzipFilePath)
          entry = zipInputStream.nextEntry
        }
        zipInputStream.close();

      } catch (ioException: IOException) {
        val log = Logging.makeLocalLog(Log.Level.Error,"IOError : ${ioException.message}", ErrorCode.FileNotFound.id, methodName, Logging.getCurrentFileName(), Logging.getCurrentLine())
        logs.add(log)
        return Result(filePaths = mutableListOf(), errorCode = ErrorCode.IOError, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
      }

      return Result(filePaths = filePaths, errorCode= ErrorCode.NoError, logs = logs, errorDescription = Log.pickMainLog(logs)?.errorDescription)
    }

  }

  /**
   * メソッドの実効結果を定義します。
   */
  data class Result(
    val filePaths: List<String>,
    val errorCode: ErrorCode,
    val logs: List<Log>,
    val errorDescription: String?
  )

  /**
   * @see Result
   */
  enum class ErrorCode(val id: Int) {
    /**
     * With BaseID 30200, the ids run from 30200 to 30203.
     */
    NoError(baseID),                            //  0 - success, no error.
    FileNotFound(baseID + 1),                   //  1 - File not found.
    UnexpectedFileFormat(baseID + 2),           //  2 - File format is incorrect.
    IOError(baseID + 3)                         //  3 - IO Error.
  }
}
